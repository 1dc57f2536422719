package com.evlavel.mobile.ui.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期的格式化与间隔计算
 */
public class DateUtil {

	private static final String DATE = "yyyy-MM-dd";
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	public static String getDate() {
		return new SimpleDateFormat(DATE).format(new Date());
	}

	public static String getDateTime() {
		return new SimpleDateFormat(DATE_TIME).format(new Date());
	}

	/**
	 * The date days after c (before, when negative), e.g. -7 for a week ago. c itself is left as
	 * it is.
	 */
	public static String getDiffDateYMD(Calendar c, int days) {
		Calendar diff = (Calendar) c.clone();
		diff.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat(DATE).format(diff.getTime());
	}

	/**
	 * month is 1-based, e.g. (2012, 8, 9) gives "2012-08-09".
	 */
	public static String getYMDDate(int year, int month, int day) {
		return String.format("%04d-%02d-%02d", year, month, day);
	}

	/**
	 * Days from date2 to date1 (date1 - date2): positive when date1 is the later day. Only the
	 * yyyy-MM-dd part counts, so a time after it is ignored.
	 */
	public static long getIntervalDates(String date1, String date2) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(DATE);
		// Whole days in UTC, so a daylight-saving change cannot shorten one
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return (format.parse(date1).getTime() - format.parse(date2).getTime()) / DAY_MS;
	}

	public static int getIntIntervalDates(String date1, String date2) throws ParseException {
		return (int) getIntervalDates(date1, date2);
	}

	/**
	 * Seconds from date1 to date2 (date2 - date1): positive when date2 is the later time.
	 */
	public static long getIntervalSeconds(String date1, String date2) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(DATE_TIME);
		return (format.parse(date2).getTime() - format.parse(date1).getTime()) / 1000;
	}

	/**
	 * Null when date does not parse.
	 */
	public static Date stringToDate(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Whole minutes from date1 to date2 (date2 - date1), cut toward zero.
	 */
	public static long getIntervalMinutes(Date date1, Date date2) {
		return (date2.getTime() - date1.getTime()) / (60 * 1000);
	}

	/**
	 * Whole hours from date1 to date2 (date2 - date1), cut toward zero.
	 */
	public static long getIntervalHour(Date date1, Date date2) {
		return (date2.getTime() - date1.getTime()) / (60 * 60 * 1000);
	}
}
