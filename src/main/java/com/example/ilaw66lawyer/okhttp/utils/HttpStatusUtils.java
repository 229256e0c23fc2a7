/*
 * Translates server and client request status codes into localized messages from app string
 * resources. getHttpStatusHint switches on a code string and reads text through the static
 * mContext, which must be set first. Six of the seven code constants have a message;
 * JSON_PARSE_ERROR ("102") has no case, so it returns the empty initial value, as does any unknown
 * code.
 */
package com.example.ilaw66lawyer.okhttp.utils;

import android.content.Context;

import com.example.ilaw66lawyer.R;

/**
 * 请求状态
 */
public class HttpStatusUtils {

    public static final String HTTP_SUCCESS = "200";    //成功，业务正常

    public static final String HTTP_ERROR = "500";      //请求失败

    public static final String HTTP_VERIFICATION_FAILED = "400";  //令牌认证失败

    public static final String HTTP_TOKEN_INVALID = "401"; //未授权

    public static final String HTTP_FAILURE = "101";  //请求失败

    public static final String NOT_DATA = "100"; //无数据

    public static final String JSON_PARSE_ERROR = "102"; //翻译解析服务端返回的json错误


    public static Context mContext;

    public static String getHttpStatusHint(String status){
        String statusInfo = "";
        // A null status throws NullPointerException, since Java's string switch calls hashCode on
        // it.
        switch (status){
            case HTTP_SUCCESS:
                statusInfo = mContext.getString(R.string.http_success);
                break;
            case HTTP_ERROR:
                statusInfo = mContext.getString(R.string.http_error);
                break;
            case HTTP_VERIFICATION_FAILED:
                statusInfo = mContext.getString(R.string.http_verification_failed);
                break;
            case HTTP_TOKEN_INVALID:
                statusInfo = mContext.getString(R.string.http_token_invaild);
                break;
            case NOT_DATA:
                statusInfo = mContext.getString(R.string.http_not_data);
                break;
            case HTTP_FAILURE:
                statusInfo = mContext.getString(R.string.http_failure);
                break;
        }
        return statusInfo;
    }

}
