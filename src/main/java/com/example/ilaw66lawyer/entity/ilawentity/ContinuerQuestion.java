/*
 * Holds one order that can be continued, with every field as a plain string with getter and
 * setter. Flags and amounts such as isContinueAsk, duration and paidAmount stay as text here, so
 * callers compare or parse them themselves. lawyerName and userId come after the documented list.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

public class ContinuerQuestion {

    /**
     * consultingTimeString : 上次通话时间
     * duration : 继续咨询时间
     * isContinueAsk : 是否可以继续咨询
     * paidAmount : 订单金额
     * questionTypeStr : 问题形式，如：语音咨询
     * requestId : 订单ID
     * userPhone : 用户电话号码
     */

    private String consultingTimeString;
    private String duration;
    private String isContinueAsk;
    private String paidAmount;
    private String questionTypeStr;
    private String requestId;
    private String userPhone;
    private String lawyerName;
    private String userId;

    public String getConsultingTimeString() {
        return consultingTimeString;
    }

    public void setConsultingTimeString(String consultingTimeString) {
        this.consultingTimeString = consultingTimeString;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Returns the raw flag string; nothing here converts it to a boolean.
     */
    public String getIsContinueAsk() {
        return isContinueAsk;
    }

    public void setIsContinueAsk(String isContinueAsk) {
        this.isContinueAsk = isContinueAsk;
    }

    /**
     * The amount is text and must be parsed before any calculation.
     */
    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getQuestionTypeStr() {
        return questionTypeStr;
    }

    public void setQuestionTypeStr(String questionTypeStr) {
        this.questionTypeStr = questionTypeStr;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public void setLawyerName(String lawyerName) {
        this.lawyerName = lawyerName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
