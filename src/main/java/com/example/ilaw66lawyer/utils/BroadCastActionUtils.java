/*
 * Holds constant strings: two broadcast action names prefixed with the app package, and the key
 * "order".
 */
package com.example.ilaw66lawyer.utils;

public class BroadCastActionUtils {
	/**
	 * 此处存放一些广播的action常量
	 */
	public static final String LAWYER_STATE_ACTION = "com.example.ilaw66lawyer.LAWYER_STATE_ACTION";
	public static final String ORDER_ACTION = "com.example.ilaw66lawyer.ORDER_ACTION";
	public static final String ORDERINFO = "order";
}
