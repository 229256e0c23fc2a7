/*
 * Carries the fields of a WeChat prepay order reply as public strings, which are set and read
 * directly with no accessors or checks.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

public class WxCaseOrder {
    //1.返回的appId
    public String appid;
    //2.返回的商户号
    public String mchId;
    //3.微信返回的随机字符串
    public String nonceStr;
    //4.返回的预支付订单号
    public String prepayId;
    //5.返回的业务结果码
    public String resultCode;
    //6.服务器返回结果编码
    public String returnCode;
    //7.返回结果信息
    public String returnMsg;

    public String sign;
    //8.交易类型
    public String tradeType;

}
