/*
 * Service purchase record: amount, float price, ids, star rating, state code and text, comment,
 * and two creation-time strings.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

public class ServiceOrder {
    public int amount;
    public String comment;
    public String createTime;
    public String createTimeStr;
    public float price;
    public long purchaseId;
    public long serviceId;
    public int star;
    public int state;
    public String stateStr;
    public String typeStr;
}
