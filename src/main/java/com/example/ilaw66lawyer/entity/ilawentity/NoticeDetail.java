/*
 * Notice detail: title, content, status, and time as both text and a long.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

public class NoticeDetail {
    public String content;
    public int status;
    public String strTime;
    public long time;
    public String title;
}
