/*
 * Tells whether a request URL contains the token endpoint path.
 */
package com.example.ilaw66lawyer.okhttp.utils;

public class HttpUtils {

    public static boolean idAddHeard(String url){
        if(url.contains("oauth/token"))
            return true;
        else return false;
    }
}
