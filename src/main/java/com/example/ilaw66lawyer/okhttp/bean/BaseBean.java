/*
 * Generic response envelope holding code, message, result and status as strings. Its getters turn
 * null or empty fields into "", so callers can compare values without null checks.
 */
package com.example.ilaw66lawyer.okhttp.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 基础bean
 */
public class BaseBean implements Serializable {
    private String code;
    private String message;
    private String result;
    private String status;

    public String getCode() {
        return TextUtils.isEmpty(code) ? "" : code;
    }

    public String getMessage() {
        return TextUtils.isEmpty(message) ? "" : message;
    }

    public String getResult() {
        // The literal text "null" also maps to "". A result sent as the string "null" therefore
        // reads the same as an absent one.
        return TextUtils.isEmpty(result) || (result.equals("null")) ? "" : result;
    }

    public String getStatus() {
        return TextUtils.isEmpty(status) ? "" : status;
    }

    @Override
    public String toString() {
        return "BaseBean{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", result='" + result + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
