/*
 * Holds the figures of one bill. Every amount is a string with a plain getter and setter, so
 * callers must parse values such as 8009.0 before doing any arithmetic. review is typed as Object,
 * so its shape depends on whatever is stored there. time and totalAmount sit beside the amounts,
 * but nothing here derives one value from another.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 账单详情中的数据实体
 */
public class BillDetails {

    /**
     * hasPaid : 8009.0
     * advancePay : 8999.0
     * advance : 9000.0
     * goodReviewReward : 30.0
     * textPaid : 30.0
     * phonePaid : 30.0
     * textRefund : 10.0
     * consultPrepay : 30.0
     * documentPrepay : 30.0
     */

    private String hasPaid;
    private String advancePay;
    private String advance;
    private String goodReviewReward;
    private String textPaid;
    private String phonePaid;
    private String textRefund;
    private String consultPrepay;
    private String documentPrepay;
    private String caseMarkReward;
    private String time;
    /**
     * totalAmount is stored as given; it is not computed from the other amounts, so it can
     * disagree with their sum.
     */
    private String totalAmount;
    private String upPaid;
    /**
     * Like every string field here, debtPay reads as null until it is set.
     */
    private String debtPay;

    /**
     * Untyped holder; readers must check and cast the value before using it.
     */
    private Object review;

    public String getCaseMarkReward() {
        return caseMarkReward;
    }

    public void setCaseMarkReward(String caseMarkReward) {
        this.caseMarkReward = caseMarkReward;
    }

    public String getUpPaid() {
        return upPaid;
    }

    public void setUpPaid(String upPaid) {
        this.upPaid = upPaid;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getDebtPay() {
        return debtPay;
    }

    public void setDebtPay(String debtPay) {
        this.debtPay = debtPay;
    }

    public Object getReview() {
        return review;
    }

    public void setReview(Object review) {
        this.review = review;
    }

    /**
     * The time string carries no enforced format; any parsing is left to the caller.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAdvancePay() {
        return advancePay;
    }

    public void setAdvancePay(String advancePay) {
        this.advancePay = advancePay;
    }




    public String getHasPaid() {
        return hasPaid;
    }

    public void setHasPaid(String hasPaid) {
        this.hasPaid = hasPaid;
    }


    public String getAdvance() {
        return advance;
    }

    public void setAdvance(String advance) {
        this.advance = advance;
    }

    public String getGoodReviewReward() {
        return goodReviewReward;
    }

    public void setGoodReviewReward(String goodReviewReward) {
        this.goodReviewReward = goodReviewReward;
    }

    public String getTextPaid() {
        return textPaid;
    }

    public void setTextPaid(String textPaid) {
        this.textPaid = textPaid;
    }

    public String getPhonePaid() {
        return phonePaid;
    }

    public void setPhonePaid(String phonePaid) {
        this.phonePaid = phonePaid;
    }

    public String getTextRefund() {
        return textRefund;
    }

    public void setTextRefund(String textRefund) {
        this.textRefund = textRefund;
    }

    public String getConsultPrepay() {
        return consultPrepay;
    }

    public void setConsultPrepay(String consultPrepay) {
        this.consultPrepay = consultPrepay;
    }

    public String getDocumentPrepay() {
        return documentPrepay;
    }

    public void setDocumentPrepay(String documentPrepay) {
        this.documentPrepay = documentPrepay;
    }
}
