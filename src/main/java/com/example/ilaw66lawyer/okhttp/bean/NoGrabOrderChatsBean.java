/*
 * Read-only holder for an unread-message count and its channel. The getters return the raw values,
 * so channel may be null and the count defaults to 0.
 */
package com.example.ilaw66lawyer.okhttp.bean;

import java.io.Serializable;

/**
 * 未抢单聊天列表展示消息数量bean
 */
public class NoGrabOrderChatsBean implements Serializable {
    private int unReadMsgNum;//未读消息数量
    private String channel;//渠道

    public int getUnReadMsgNum() {
        return unReadMsgNum;
    }

    public String getChannel() {
        return channel;
    }

    @Override
    public String toString() {
        // The int count is wrapped in quotes like a string, e.g. unReadMsgNum='3'.
        return "NoGrabOrderChatsBean{" +
                "unReadMsgNum='" + unReadMsgNum + '\'' +
                ", channel='" + channel + '\'' +
                '}';
    }
}
