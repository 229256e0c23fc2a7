/*
 * Holds two constant tags, one for each screen that shows ads.
 */
package com.example.ilaw66lawyer.utils;

public class CommercialTypeUtils {
	/**
	 * 公司广告类型,需要在首页和启动页显示
	 */
	public static final String MAIN = "mainActivity";
	public static final String START = "startActivity";
}
