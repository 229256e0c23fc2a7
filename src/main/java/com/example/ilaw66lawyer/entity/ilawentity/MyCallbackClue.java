/*
 * Holds one customer-acquisition callback summary: fee, counts, province and city, times, and case
 * status, all kept as strings. The single nine-argument constructor fills every field, and the
 * getters and setters read and replace them with no checks or conversion. It implements
 * Serializable so an instance can go through Java serialization. No serialVersionUID is declared,
 * so the runtime computes one from the class shape.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

import java.io.Serializable;

/**
 * Adding, removing or renaming a field changes the computed serialization id, so instances
 * serialized with the old shape would fail to deserialize.
 */
public class MyCallbackClue implements Serializable {
    private String totalAmount;//本次收费费用。
    private String calledCount;
    private String province;//获客省。
    private String createTime;//获客时间。
    private String city;//获客市。
    private String allCount;  //总获客数。
    private String notCallCount;//案由未回访的数量。
    private String caseStatus;//案件状态（0未回访；1已回访） 2 已无效。
    private String invalidTime;//无效时间,如果是false,就不显示

    /**
     * The arguments are positional and all are String, so a swapped pair such as calledCount and
     * notCallCount compiles without complaint; keep call sites in this order. Null values are
     * stored as given.
     */
    public MyCallbackClue(String totalAmount, String calledCount, String province, String createTime, String city, String allCount, String notCallCount, String caseStatus,String invalidTime) {
        this.totalAmount = totalAmount;
        this.calledCount = calledCount;
        this.province = province;
        this.createTime = createTime;
        this.city = city;
        this.allCount = allCount;
        this.notCallCount = notCallCount;
        this.caseStatus = caseStatus;
        this.invalidTime = invalidTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCalledCount() {
        return calledCount;
    }

    public void setCalledCount(String calledCount) {
        this.calledCount = calledCount;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getNotCallCount() {
        return notCallCount;
    }

    public void setNotCallCount(String notCallCount) {
        this.notCallCount = notCallCount;
    }

    public String getCaseStatus() {
        return caseStatus;
    }

    public void setCaseStatus(String caseStatus) {
        this.caseStatus = caseStatus;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }
}
