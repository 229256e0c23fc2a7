/*
 * Serializable holder of the access token from a login response, read through one getter.
 */
package com.example.ilaw66lawyer.okhttp.bean;

import java.io.Serializable;

/**
 * 登录（oauth/token）返回bean
 */
public class LoginBean implements Serializable {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
