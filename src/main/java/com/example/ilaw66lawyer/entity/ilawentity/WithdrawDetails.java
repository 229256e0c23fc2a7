/*
 * Holds withdrawal details as plain get and set pairs: whether withdrawal is allowed, a
 * description of it, the available balance and a BankCard. Nothing here validates or converts
 * values.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

public class WithdrawDetails {
    private String ifCanWithDraw;//是否可提现
    private String comment;//可提现的描述信息
    /**
     * The balance is kept as text, so any arithmetic must parse it first.
     */
    private String available_balance;
    private BankCard bank;

    public String getIfCanWithDraw() {
        return ifCanWithDraw;
    }

    public void setIfCanWithDraw(String ifCanWithDraw) {
        this.ifCanWithDraw = ifCanWithDraw;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAvailable_balance() {
        return available_balance;
    }

    public void setAvailable_balance(String available_balance) {
        this.available_balance = available_balance;
    }

    public BankCard getBank() {
        return bank;
    }

    public void setBank(BankCard bank) {
        this.bank = bank;
    }
}
