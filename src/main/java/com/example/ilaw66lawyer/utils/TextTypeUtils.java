/*
 * String constants that label text types, kept in one place.
 */
package com.example.ilaw66lawyer.utils;

public  class TextTypeUtils {

    public static final String BD_TEXT_TYPE = "baidu";
    public static final String PA_TEXT_TYPE = "pingan";
    //留言类型
    public static final String LEAVE_MSG_TYPE = "note";
}
