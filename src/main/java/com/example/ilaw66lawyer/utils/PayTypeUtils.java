/*
 * Holds one shared string key, sourceNumber, for use by other classes.
 */
package com.example.ilaw66lawyer.utils;

public class PayTypeUtils {


    public static final String SOURCENUMBER = "sourceNumber";
}
