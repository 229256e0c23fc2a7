/*
 * One row of the pushed-order history, read-only. time, questionType and channel are display
 * strings, and received is a string flag rather than a boolean.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 推送订单记录. received "1" = 抢单成功.
 */
public class PushOrderRecommend {
    private String time;            //咨询时间
    private String questionType;    //咨询类型
    private String channel;         //咨询来源
    private String received;

    public String getTime() {
        return time;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getChannel() {
        return channel;
    }

    public String getReceived() {
        return received;
    }
}
