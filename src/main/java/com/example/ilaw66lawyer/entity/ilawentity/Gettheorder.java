package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 推送消息: msgType "1" carries a new phone order in content.
 */
public class Gettheorder {
    private String msgType;
    private Content content;

    public String getMsgType() {
        return msgType;
    }

    public Content getContent() {
        return content;
    }
}
