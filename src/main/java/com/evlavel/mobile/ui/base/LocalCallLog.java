/*
 * Holds one call-log entry and turns its raw fields into display text. The stored
 * epoch-millisecond date becomes a short month-day time string, and the duration in seconds
 * becomes either a status label or an mm:ss string, depending on the call type.
 */
package com.evlavel.mobile.ui.base;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocalCallLog {
	private String id;
	/**
	 * Milliseconds since the epoch, as passed to new Date; getOriginDate returns the raw value.
	 */
	private long date;
	private int type;
	private String name;
	private String number;
	private int duration;

	public LocalCallLog(String id, long date, int type, String name, String number, int duration) {
		this.id = id;
		this.date = date;
		this.type = type;
		this.name = name;
		this.number = number;
		this.duration = duration;
	}

	public LocalCallLog() {

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDate() {
		// Builds a new formatter on each call, using the device's default time zone and locale.
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date(date));
	}

	public long getOriginDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * A type above 4 gives a network-call label and type 3 gives a not-answered label, whatever
	 * the duration; otherwise a duration of 0 or less gives a not-connected label. Example: 125 s
	 * gives 02:05, 754 s gives 12:34, and 6000 s gives 100:00 because minutes are not capped.
	 */
	public String getDuration() {
		String dura = "";
		if(getType()>4){
			dura = "网络通话";
			return dura;
		} else if (getType()==3) {
			dura = "未接听";
			return dura;
		}else if (duration <= 0) {
			if (getType()==3) {
				dura = "未接听";
			} else {
				dura = "未呼通";
			}
			return dura;
		} else {
			int m = duration / 60;// 分钟
			int s = duration % 60;
			if (m < 10) {
				if (s<10) {
					dura=  "0"+m+":"+"0"+s;
				}else{
					dura=  "0"+m+":"+s;
				}
			} else {
				if (s<10) {
					dura =m+":"+"0"+s; 
				}else{
					dura =m+":"+s; 
				}
				
			}

		}
		return dura;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
