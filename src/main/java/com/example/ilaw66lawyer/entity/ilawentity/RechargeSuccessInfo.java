/*
 * The details shown after a top-up succeeds, read-only: what was bought, when, under which order
 * id, and the price before and after any discount. Every value is a string, so test discount as
 * text ("0"), not as a number.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 充值成功详情. discount "0" = 无优惠.
 */
public class RechargeSuccessInfo {
    private String discount;
    private String orignPrice;
    private String realPrice;
    private String product;
    private String createTime;
    private String orderId;

    public String getDiscount() {
        return discount;
    }

    public String getOrignPrice() {
        return orignPrice;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public String getProduct() {
        return product;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderId() {
        return orderId;
    }
}
