/*
 * Builds chat message JSON with Gson from text, an image URL or audio fields, and turns received
 * JSON back into a map. Each builder puts its content into a small map under its own keys (txt,
 * pic, or audio and duration). It then wraps that map with the message type, chat id and role in a
 * BaiduSendMessage and serialises the result.
 */
package com.example.ilaw66lawyer.utils;

import com.example.ilaw66lawyer.entity.ilawentity.BaiduSendMessage;
import com.google.gson.Gson;

import java.util.HashMap;

public class MessageUtils {


    /**
     * Type and role codes reuse values, such as 1 for a text message and for the user role, so a
     * code has meaning only together with the field it is read from.
     */
    public static final String MSG_TEXT = "1";//聊天文本消息
    public static final String MSG_IMG = "2";//聊天图片消息
    public static final String MSG_VOICE = "3";//聊天音频消息
    public static final String USERFLAG = "1";//用户角色标识
    public static final String LAWYERFLAG = "4";//律师角色标识
    public static final String SYSTEAMFLAG = "9";//系统角色标识
    public static final String MSG_ORDER = "4";//订单消息
    public static final String MSG_ORDER_PASS = "8";//订单审核通过消息
    public static final String MSG_PHONE_NOTICE = "7";//电话提醒消息
    public static final String MSG_PHONE = "9";//电话邀请消息

    public static String createMsgToJson(String msgContent, String chatId,String msgType,String msgRole){
        Gson gson = new Gson();
        HashMap<String, Object> fileMap = new HashMap<>();
        fileMap.put("txt", msgContent);
        BaiduSendMessage message = new BaiduSendMessage(fileMap,msgType+"",chatId,msgRole);
        return gson.toJson(message);
    }

    public static String createImgMsgToJson(String imgUrl,String imgHeight,String imgWidth,String chatId,String msgType,String msgRole){
        Gson gson = new Gson();
        HashMap<String, Object> fileMap = new HashMap<>();
        fileMap.put("pic", imgUrl);
        BaiduSendMessage message = new BaiduSendMessage(fileMap,msgType+"",chatId,msgRole);
        return gson.toJson(message);
    }

    /**
     * Audio overload; it differs from the text builder only by taking one more String, so the
     * argument count decides which one runs.
     */
    public static String createMsgToJson(String audio,String duration,String chatId,String msgType,String msgRole){
        Gson gson = new Gson();
        HashMap<String, Object> fileMap = new HashMap<>();
        fileMap.put("audio", audio);
        fileMap.put("duration", duration);
        BaiduSendMessage message = new BaiduSendMessage(fileMap,msgType+"",chatId,msgRole);
        return gson.toJson(message);
    }


    public static HashMap<String, String> jsonMsgToMap(String content){
        Gson gson = new Gson();

        // Raw HashMap target: Gson stores JSON numbers as Double and nested objects as maps, so
        // values may not be Strings despite the declared type.
        HashMap<String, String> msg = gson.fromJson(
                content, HashMap.class);
        return msg;
    }
}
