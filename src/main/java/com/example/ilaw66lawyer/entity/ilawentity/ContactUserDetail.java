/*
 * Holds remaining callback and message counts plus a server phone number, all as public strings.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 剩余联系用户次数
 */
public class ContactUserDetail {

    public String callbackRemainTimes;
    public String messageRemainTimes;
    public String serverPhone;
}
