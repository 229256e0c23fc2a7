/*
 * Holds one shared string key, phone, for use by other classes.
 */
package com.example.ilaw66lawyer.utils;

public class IntentKeyUtils {
    public static final String PHONE = "phone";
}
