package com.example.ilaw66lawyer.wxapi;

import java.security.MessageDigest;

/**
 * MD5 of a string as lower-case hex (callers upper-case it for the WeChat Pay sign).
 */
public class MD5 {

    /**
     * @param charsetname encoding of origin's bytes, e.g. "UTF-8"
     */
    public static String MD5Encode(String origin, String charsetname) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(origin.getBytes(charsetname))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
