/*
 * Maps the six validation status codes declared here to localized hint strings taken from app
 * string resources. Callers pass one of the code constants to getCheckParamHint, which reads the
 * text through the shared static mContext, so that context must be assigned before the first
 * lookup.
 */
package com.example.ilaw66lawyer.okhttp.utils;

import android.content.Context;

import com.example.ilaw66lawyer.R;

public class CheckParamUtils {
    public static final String PHONE_ERROR = "1000";
    public static final String PASSWORD_ERROR = "1001";
    public static final String PASSWORD_HINT = "1002";
    public static final String PLEASE_PASSWORD = "1003";
    public static final String PASSWORD_NO_SAME = "1004";
    public static final String PASSWORD_SO_EASY = "1005";

    /**
     * Shared by every lookup; while it is null, any matched code throws when its string is read.
     */
    public static Context mContext;

    public static String getCheckParamHint(String status){
        String statusInfo = "";
        // An unmatched code returns the empty starting value, and a null status throws
        // NullPointerException from the string switch.
        switch (status){
            case PHONE_ERROR:
                statusInfo = mContext.getString(R.string.phone_invaild);
                break;
            case PASSWORD_ERROR:
                statusInfo = mContext.getString(R.string.password_invaild);
                break;
            case PASSWORD_HINT:
                statusInfo = mContext.getString(R.string.password_hint);
                break;
            case PLEASE_PASSWORD:
                statusInfo = mContext.getString(R.string.please_password);
                break;
            case PASSWORD_NO_SAME:
                statusInfo = mContext.getString(R.string.password_no_same);
                break;
            case PASSWORD_SO_EASY:
                statusInfo = mContext.getString(R.string.password_so_easy);
                break;
        }
        return statusInfo;
    }

}
