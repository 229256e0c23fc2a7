package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 推送订单内容 (the "content" of a Gettheorder push, and one grab card).
 */
public class Content {
    private String requestId;       //订单编号
    private String createdTime;     //推送时间（毫秒）
    private String questionType;    //咨询类型
    private String channel;         //咨询来源
    private String style;           //卡片样式 "1" 红 / "2" 蓝

    public Content(String requestId, String createdTime, String questionType, String channel, String style) {
        this.requestId = requestId;
        this.createdTime = createdTime;
        this.questionType = questionType;
        this.channel = channel;
        this.style = style;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getChannel() {
        return channel;
    }

    public String getStyle() {
        return style;
    }
}
