/*
 * Shared helper that formats a Date as month, day and time text, and formats hour, minute and
 * second values as a zero-padded clock string.
 */
package com.evlavel.mobile.utils;

import java.util.Date;

public class StringUtils {
	
	private static StringUtils intstance;
	
	private StringUtils(){
		
	}
	
	public static StringUtils getInstance(){
		if(intstance == null){
			intstance = new StringUtils();
		}
		return intstance;
	}

	public String date2String(Date date){
		StringBuilder sb = new StringBuilder();
		// getMonth is zero-based, hence the plus one; hours and minutes are not padded, so 9 hours
		// 5 minutes ends in 9:5.
		sb.append(date.getMonth() + 1).append("月").append(date.getDate()).append("日").append(date.getHours()).append(":").append(date.getMinutes());
		return sb.toString();
	}
	
	public String convert2String(int currentHour,int currentMinute,int currentSecond){
		StringBuilder sb = new StringBuilder();
		
		// Each part under 10 gets a leading zero, so 7, 5, 30 gives 07:05:30.
		if(currentHour < 10){
			sb.append(0);
		}
		sb.append(currentHour);
		sb.append(":");
		if(currentMinute < 10){
			sb.append(0);
		}
		sb.append(currentMinute);
		sb.append(":");
		if(currentSecond < 10){
			sb.append(0);
		}
		sb.append(currentSecond);
		return sb.toString();
		
	}
}
