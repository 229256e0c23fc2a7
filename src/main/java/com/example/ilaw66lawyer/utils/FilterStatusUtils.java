/*
 * String codes for list status filters: pending reply, replied, finished, plus an all option.
 */
package com.example.ilaw66lawyer.utils;

public class FilterStatusUtils {
    public static final String all = "";//全部
    public static final String PendingReply = "3";//待回复
    public static final String Replied = "5";//已回复
    public static final String over = "6";//已结束

}
