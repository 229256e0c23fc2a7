package com.example.ilaw66lawyer.entity.dbtable;

import com.example.ilaw66lawyer.utils.MessageUtils;

import org.litepal.crud.LitePalSupport;

import java.util.HashMap;

/**
 * 图文咨询消息表: one message of a consultation as the text.ws socket sends it, stored once per
 * msgId. contentStr is the message body as JSON text ({"txt"}, {"pic"} or {"audio","duration"}).
 */
public class BaiduMessage extends LitePalSupport {

    private String msgId;           //消息id
    private String chatId;          //咨询id
    private String sender;          //发送方 "1" 用户 / "4" 律师 / "9" 系统
    private String dialogType;      //消息类型 "1" 文字 / "2" 图片 / "3" 语音，系统消息另有类型
    private String contentStr;      //消息内容（JSON）
    private String createTimeStr;   //发送时间
    private String msgRound;        //咨询轮次

    public String getMsgId() {
        return msgId;
    }

    public String getSender() {
        return sender;
    }

    public String getDialogType() {
        return dialogType;
    }

    /**
     * The body as a map: "txt", "pic", "audio" and "duration" as the message has them.
     */
    public HashMap<String, String> getContentStr() {
        return MessageUtils.jsonMsgToMap(contentStr);
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getMsgRound() {
        return msgRound;
    }
}
