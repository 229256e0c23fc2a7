package com.example.ilaw66lawyer.entity.dbtable;

import org.litepal.crud.LitePalSupport;

/**
 * 文本咨询消息表（旧版聊天）: one message of a chat as the chat.ws socket sends it, stored once
 * per childId; the screen reads the newest ones of a chat back in childId order.
 */
public class IlawMessage extends LitePalSupport {

    private String childId;     //消息id（递增）
    private String from;        //发送方 "1" 用户 / "4" 律师 / "5" 系统 / "6" 用户发起付费电话 / "7" 律师发起付费电话
    private String msg;         //消息内容
    private String time;        //发送时间
    private String state;       //状态，"6" 为聊天结束
    private String chatId;      //聊天id
    private String userId;      //用户id
    private String chatType;    //聊天类型

    public IlawMessage() {
    }

    public IlawMessage(String childId, String from, String msg, String time, String state, String chatId, String userId, String chatType) {
        this.childId = childId;
        this.from = from;
        this.msg = msg;
        this.time = time;
        this.state = state;
        this.chatId = chatId;
        this.userId = userId;
        this.chatType = chatType;
    }

    public String getChildId() {
        return childId;
    }

    public String getFrom() {
        return from;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public String getState() {
        return state;
    }

}
