package com.example.ilaw66lawyer.moudle.casebuy.vo;

import java.io.Serializable;

/**
 * Implements Serializable, so it can be put into an Intent or Bundle. Price and time fields stay
 * as server strings and are not parsed here.
 */
public class CaseDetailResponse implements Serializable {
    public int id;
    public String userPhone;
    // 联系方式
    public String type;
    // 案由
    public String identity;
    // 身份信息
    public String detail;
    // 案件详情
    public String location;
    // 具体地址
    public int provinceId;
    // 省市ID
    public int cityId;
    public String distribute;
    // 办案要求
    public String originalPrice;
    // 原价格
    public String sellPrice;
    // 分销价格
    public String casePrice;
    // 线索标的额
    public int status;
    // 状态
    public String statusText;
    // 状态文字
    public String createTime;
    // 创建时间
}
