/*
 * The result of a successful grab, read-only: the order id, its consultation type, the user's
 * phone and address, its source as a code (channel) and as display text (channelStr), and a hint
 * to show. pinganSummary is a string, so test it with "1".equals(...), not as a boolean.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 抢单结果: the grabbed order. pinganSummary "1" means the Ping An summary flow.
 */
public class OrderResult {
    private String id;
    private String type;            //咨询类型
    private String tel;             //用户电话
    private String channel;         //订单来源
    private String channelStr;
    private String info;            //订单提示
    private String userAddress;
    private String pinganSummary;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTel() {
        return tel;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelStr() {
        return channelStr;
    }

    public String getInfo() {
        return info;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getPinganSummary() {
        return pinganSummary;
    }
}
