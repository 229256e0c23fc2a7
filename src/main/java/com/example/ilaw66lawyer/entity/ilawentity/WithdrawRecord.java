/*
 * One row of the withdrawal history, read-only: the amount, the bank card, when the withdrawal was
 * asked for, when the money was sent, and its status. All are strings, status included, so any
 * test on it must compare the exact text.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 提现记录. status "未打款" / "已打款".
 */
public class WithdrawRecord {
    private String amount;
    private String accountNumber;   //银行卡号
    private String drawTime;        //提现日期
    private String remitTime;       //打款日期
    private String status;

    public String getAmount() {
        return amount;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getDrawTime() {
        return drawTime;
    }

    public String getRemitTime() {
        return remitTime;
    }

    public String getStatus() {
        return status;
    }
}
