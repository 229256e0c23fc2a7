/*
 * Monthly bill with amounts held as boxed Float and time and status as strings, each with a plain
 * getter and setter.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 每个月的账单数据
 */
public class MonthBills {
    /**
     * Boxed Float fields start as null, so unboxing an unset amount in arithmetic throws
     * NullPointerException.
     */
    private Float hasPaid;     //已支付法律服务费
    private Float advancePay;  //垫付款
    private String time;      //时间
    private String status;   //状态
    private Float debtPay; //用户代偿

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Float getHasPaid() {
        return hasPaid;
    }

    public void setHasPaid(Float hasPaid) {
        this.hasPaid = hasPaid;
    }

    public Float getAdvancePay() {
        return advancePay;
    }

    public void setAdvancePay(Float advancePay) {
        this.advancePay = advancePay;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Float getDebtPay() {
        return debtPay;
    }

    public void setDebtPay(Float debtPay) {
        this.debtPay = debtPay;
    }
}
