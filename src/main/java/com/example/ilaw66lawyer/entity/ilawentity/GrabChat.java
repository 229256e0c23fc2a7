/*
 * One row of the older text-consultation order list, read-only: the user's question, where the
 * user is and which channel it came by. reply is a string flag, so compare it with "1".equals(...)
 * rather than as a boolean.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * @描述: 文本咨询（旧版）订单数据类
 */
public class GrabChat {
    private String chatId;      //聊天id
    private String content;     //咨询内容
    private String province;    //用户省
    private String city;        //用户市
    private String channel;     //通道
    private String reply;       //"0" 已读 / "1" 有未读消息

    public String getChatId() {
        return chatId;
    }

    public String getContent() {
        return content;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getChannel() {
        return channel;
    }

    public String getReply() {
        return reply;
    }
}
