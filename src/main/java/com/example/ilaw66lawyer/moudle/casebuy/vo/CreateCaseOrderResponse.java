/*
 * Serializable plain data holder for an order result: order, package, case and lawyer ids,
 * location, city and province ids, total amount, creation time and status.
 */
package com.example.ilaw66lawyer.moudle.casebuy.vo;

import java.io.Serializable;

public class CreateCaseOrderResponse implements Serializable {
    public int id;
    // orderid
    public String packageId;
    // 使用的案源包 id
    public String caseCount;
    public String caseId;
    // 线索id
    public String lawyerId;
    public String location;
    // 地区地址
    public int cityId;
    // cityId
    public int provinceId;
    // provinceId
    public float totalAmount;
    // 总金额
    public String createTime;
    // 创建时间
    public String status;
}
