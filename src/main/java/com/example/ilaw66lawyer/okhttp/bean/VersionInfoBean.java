/*
 * Describes an app version record. Each getter returns "" for a null or empty field, except
 * getVersion, which returns "0".
 */
package com.example.ilaw66lawyer.okhttp.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class VersionInfoBean implements Serializable {

    private String downLoadUrl;
    private String id;
    private String uploadTime;
    private String type;
    private String version;
    private String content;

    public String getDownLoadUrl() {
        return TextUtils.isEmpty(downLoadUrl) ? "" : downLoadUrl;
    }

    public String getId() {
        return TextUtils.isEmpty(id) ? "" : id;
    }

    public String getUploadTime() {
        return TextUtils.isEmpty(uploadTime) ? "" : uploadTime;
    }

    public String getType() {
        return TextUtils.isEmpty(type) ? "" : type;
    }

    /**
     * The "0" fallback makes a missing version read as the lowest value. Integer.parseInt("0")
     * succeeds, whereas parsing "" would throw NumberFormatException.
     */
    public String getVersion() {
        return TextUtils.isEmpty(version) ? "0" : version;
    }

    public String getContent() {
        return TextUtils.isEmpty(content) ? "" : content;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so missing ones show as "null" instead of the getters' defaults.
        return "VersionInfoBean{" +
                "downLoadUrl='" + downLoadUrl + '\'' +
                ", id='" + id + '\'' +
                ", uploadTime='" + uploadTime + '\'' +
                ", type='" + type + '\'' +
                ", version='" + version + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
