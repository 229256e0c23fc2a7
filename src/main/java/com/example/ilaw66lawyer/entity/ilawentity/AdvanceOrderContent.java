/*
 * Holds the business part of the pre-order request and is nested in AdvanceOrder.biz_content. Like
 * its parent it has setters and no getters, so its field names are the JSON keys sent. Every value
 * is a string, the amount included, so the caller formats total_amount itself.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 支付宝预下单业务参数 (biz_content of AdvanceOrder).
 */
public class AdvanceOrderContent {
    private String timeout_express;
    private String product_code;
    private String total_amount;
    private String subject;
    private String body;

    public void setTimeout_express(String timeout_express) {
        this.timeout_express = timeout_express;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
