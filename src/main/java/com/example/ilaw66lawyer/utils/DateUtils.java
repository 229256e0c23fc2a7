/*
 * Formats calendar dates as yyyy-MM-dd text and compares dates given as strings in two fixed
 * patterns.
 */
package com.example.ilaw66lawyer.utils;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	public static final String flag_StartTime = "start_Time";
	public static final String flag_EndTime = "endTime";

	/**
	 * @param month    0-11
	 */
	public static String getStringDateShort(int year, int month, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// Month is zero-based, so month 0 formats as "01"; Calendar is lenient, so day 32 rolls
		// into the next month.
		calendar.set(year, month, dayOfMonth);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	/**
	 * 比较两个日期的大小
	 */
	public static boolean strToDate(String start_time, String end_time) {
		// 注意：SimpleDateFormat构造函数的样式与strDate的样式必须相符
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		ParsePosition pos = new ParsePosition(0);
		ParsePosition pos1 = new ParsePosition(0);
		Date strtodate = sdf.parse(start_time, pos);
		Date strtodate1 = sdf.parse(end_time, pos1);
		// True when the end is on or after the start; a string that fails to parse yields null and
		// a NullPointerException here.
		return strtodate1.getTime() >= strtodate.getTime();
	}

	/*
	 * 判断时间大小
	 */
	public static int compare_date(String DATE1, Date DATE2) {

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date dt1 = df.parse(DATE1);
			if (dt1.getTime() > DATE2.getTime()) {
				return 1;
			} else if (dt1.getTime() < DATE2.getTime()) {
				return -1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// A parse failure also returns 0, so callers cannot tell it apart from equal times.
		return 0;
	}

}
