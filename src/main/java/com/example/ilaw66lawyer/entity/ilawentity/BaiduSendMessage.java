/*
 * Holds a message payload: a content map plus dialog type, chat id and device id. The fields are
 * public and also have getters and setters. contentStr has only a getter and is set by neither
 * constructor, so it stays null unless assigned directly. toString prints the other four fields.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

import java.util.Map;

/**
 * 发送给百度的消息数据结构
 */
public class BaiduSendMessage {
    public Map<String, Object> content;
    public String dialogType;
    public String chatId;
    public String deviceId;
    public String contentStr;

    public String getContentStr() {
        return contentStr;
    }

    public BaiduSendMessage() {
    }

    /**
     * Stores the given map reference as is; later changes to that map show up in this message.
     */
    public BaiduSendMessage(Map<String, Object> content, String dialogType, String chatId, String deviceId) {
        this.content = content;
        this.dialogType = dialogType;
        this.chatId = chatId;
        this.deviceId = deviceId;
    }

    public Map<String, Object> getContent() {
        return content;
    }

    public void setContent(Map<String, Object> content) {
        this.content = content;
    }

    public String getDialogType() {
        return dialogType;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "BaiduMessage{" +
                "content=" + content +
                ", dialogType='" + dialogType + '\'' +
                ", chatId='" + chatId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
