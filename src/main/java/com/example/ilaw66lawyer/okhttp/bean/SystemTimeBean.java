/*
 * Wraps a server time string. getNowTime falls back to the device's current milliseconds, as text,
 * when that string is null or empty.
 */
package com.example.ilaw66lawyer.okhttp.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 获取系统时间bean
 */
public class SystemTimeBean implements Serializable{
    private String nowTime;

    public SystemTimeBean(String nowTime) {
        this.nowTime = nowTime;
    }

    public String getNowTime() {
        return TextUtils.isEmpty(nowTime) ? System.currentTimeMillis() + "" : nowTime;
    }

}
