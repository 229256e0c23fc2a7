/*
 * Serializable record for one order waiting to be grabbed, with public fields and a toString that
 * prints each of them.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

import java.io.Serializable;

/**
 * @描述: 待抢订单数据类
 */
public class GrabChat2 implements Serializable {
    public String channel;        //通道
    public String chatId;        //聊天id
    public String content;        //内容
    /**
     * createTime and createTimeStr describe the same moment, once as milliseconds and once as
     * formatted text; nothing here keeps them in step.
     */
    public String createTime;        //服务单创建时间（毫秒）
    public String createTimeStr;        //服务单创建时间（年月日时分）
    public String id;        //订单id
    public String msgRound;        //消息轮数
    public String orderStatus;        //订单状态
    public String provinceName;        //用户省
    public String state;        //状态
    public String type;        //问答类型
    /**
     * unReadMsgNum is the only int field and is 0 until set.
     */
    public int unReadMsgNum;        //未读消息
    public String validTimeStr;        //剩余时长

    @Override
    public String toString() {
        return "GrabChat2{" +
                "channel='" + channel + '\'' +
                ", chatId='" + chatId + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", createTimeStr='" + createTimeStr + '\'' +
                ", id='" + id + '\'' +
                ", msgRound='" + msgRound + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", state='" + state + '\'' +
                ", type='" + type + '\'' +
                ", unReadMsgNum='" + unReadMsgNum + '\'' +
                ", validTimeStr='" + validTimeStr + '\'' +
                '}';
    }
}
