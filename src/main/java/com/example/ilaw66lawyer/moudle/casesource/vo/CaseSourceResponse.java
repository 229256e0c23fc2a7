/*
 * Serializable case-source item carrying identifiers, type codes and names, timestamps as strings,
 * status and after-sales texts, and prices.
 */
package com.example.ilaw66lawyer.moudle.casesource.vo;

import java.io.Serializable;

/**
 * Description:我的案源
 */
public class CaseSourceResponse implements Serializable{
    public int id;
    public String typeCnName;
    public String detail;
    public String orderId;
    public String source;
    public String identity;
    public String location;
    public String type;
    public String userId;
    public String childType;
    public String childTypeCnName;
    public String createTime;
    public String distributeTime;
    /**
     * 案源分配类型
     */
    public int distribute;
    public String distributeText;
    /**
     * 售后申请状态
     */
    public String aftersales;
    /**
     * 案源类型
     */
    public String typeText;
    public String afterSalesText;
    public String lawyerId;
    public String userPhone;
    public String statusText;
    /**
     * Both prices are strings, so any arithmetic or comparison needs parsing first.
     */
    public String originalPrice;
    public String sellPrice;
}
