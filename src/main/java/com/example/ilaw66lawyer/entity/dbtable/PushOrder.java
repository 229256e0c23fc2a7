package com.example.ilaw66lawyer.entity.dbtable;

import org.litepal.crud.LitePalSupport;

/**
 * 推送订单表: one row per pushed phone order, stored when the push arrives and read back by
 * request id when the order is shown for grabbing.
 */
public class PushOrder extends LitePalSupport {

    private String requestid;       //订单编号
    private String createdtime;     //推送时间（毫秒）
    private String questionType;    //咨询类型
    private String channel;         //咨询来源
    private String style;           //卡片样式 "1" 红 / "2" 蓝

    public String getRequestid() {
        return requestid;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }

    public String getCreatedtime() {
        return createdtime;
    }

    public void setCreatedtime(String createdtime) {
        this.createdtime = createdtime;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
