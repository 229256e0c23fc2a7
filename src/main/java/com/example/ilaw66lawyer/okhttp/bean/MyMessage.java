/*
 * Mutable holder for a lawyer's own profile summary: name, earnings, phone, notice count, ratings,
 * photo and current grade. Its getters and setters pass values straight through with no defaulting
 * or checks. String fields and lawyerCurrentGrade can therefore be null, and int fields read 0
 * when never set. The good-review rate is held in three forms at once: score, percent and
 * lawyerRealGoodreviewRate. Nothing here keeps them consistent with each other.
 */
package com.example.ilaw66lawyer.okhttp.bean;

import java.io.Serializable;

/**
 * 我的信息
 */
public class MyMessage implements Serializable{
    private String name;//律师姓名
    private String totalAmount;//总收益
    private String phone;//手机号
    private String hasPaid;//已支付奖励
    /**
     * Being ints, noticeCount, mark and score read 0 rather than null when absent. A zero is then
     * indistinguishable from a missing value.
     */
    private int noticeCount;//通知消息数量
    private int mark;//律师当前评级
    private int score; //好评率（四舍五入且不带百分号）
    /**
     * Held as text, so any arithmetic needs the caller to parse it first. For example, "0.85" must
     * be parsed and multiplied by 100 to compare with a score of 85.
     */
    private String percent;//好评率（格式 0.85 = 85%）
    private String formalPhoto;//头像
    private String lawyerRealGoodreviewRate;//好评率（原有逻辑有小数位）
    private String lawyerRealPaymentRate;//付款率
    /**
     * LawyerGrade is printed through its own toString by the method below, or as "null" when
     * unset.
     */
    private LawyerGrade lawyerCurrentGrade;//律师等级



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHasPaid() {
        return hasPaid;
    }

    public void setHasPaid(String hasPaid) {
        this.hasPaid = hasPaid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getFormalPhoto() {
        return formalPhoto;
    }

    public void setFormalPhoto(String formalPhoto) {
        this.formalPhoto = formalPhoto;
    }

    public String getLawyerRealGoodreviewRate() {
        return lawyerRealGoodreviewRate;
    }

    public void setLawyerRealGoodreviewRate(String lawyerRealGoodreviewRate) {
        this.lawyerRealGoodreviewRate = lawyerRealGoodreviewRate;
    }

    public String getLawyerRealPaymentRate() {
        return lawyerRealPaymentRate;
    }

    public void setLawyerRealPaymentRate(String lawyerRealPaymentRate) {
        this.lawyerRealPaymentRate = lawyerRealPaymentRate;
    }

    public LawyerGrade getLawyerCurrentGrade() {
        return lawyerCurrentGrade;
    }

    public void setLawyerCurrentGrade(LawyerGrade lawyerCurrentGrade) {
        this.lawyerCurrentGrade = lawyerCurrentGrade;
    }

    @Override
    public String toString() {
        // The grade label is spelled lawyercurrentGrade with a lowercase c, unlike the field name.
        // Log searches must use that spelling.
        return "MyMessage{" +
                "name='" + name + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", phone='" + phone + '\'' +
                ", hasPaid='" + hasPaid + '\'' +
                ", noticeCount=" + noticeCount +
                ", mark=" + mark +
                ", score=" + score +
                ", percent='" + percent + '\'' +
                ", formalPhoto='" + formalPhoto + '\'' +
                ", lawyerRealGoodreviewRate='" + lawyerRealGoodreviewRate + '\'' +
                ", lawyerRealPaymentRate='" + lawyerRealPaymentRate + '\'' +
                ", lawyercurrentGrade='" + lawyerCurrentGrade + '\'' +
                '}';
    }

}
