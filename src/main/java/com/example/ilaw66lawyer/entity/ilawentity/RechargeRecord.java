/*
 * One row of the top-up history, read-only. Every field is a display string from the server, both
 * amounts included, so the gap between orignPrice and realPrice is not worked out here, and
 * statusStr is already readable text.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 充值记录
 */
public class RechargeRecord {
    private String statusStr;       //充值状态
    private String orignPrice;      //充值金额
    private String phone;           //充值号码
    private String realPrice;       //实付金额
    private String rechargeTime;

    public String getStatusStr() {
        return statusStr;
    }

    public String getOrignPrice() {
        return orignPrice;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }
}
