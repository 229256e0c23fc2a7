/*
 * Public string fields for title, type, content, old content, request id and call record URL.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

public class OriginalRecord{
    public String content;
    public String title;
    public String type;
    public String requestId;
    public String callRecordUrl;
    public String oldContent;
}
