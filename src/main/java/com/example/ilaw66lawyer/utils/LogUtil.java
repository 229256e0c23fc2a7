/*
 * Writes debug logs under a fixed app tag or under a tag the caller gives.
 */
package com.example.ilaw66lawyer.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    private static final String TAG = "ilaw66lawyer";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
