/*
 * Holds one app id string as a shared constant.
 */
package com.example.ilaw66lawyer.utils;

public class WxUtils {


    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

}
