/*
 * One sub-conference bill record: conference and sub-conference ids, phone, start time, fee and
 * duration, all text, read-only once filled from the reply's keys.
 */
package com.evlavel.mobile.http.synergy.entity;

/**
 * 子会议清单记录. Field names are the reply's keys.
 */
public class SubConfBill extends BaseEntity {
	private String recordId;
	private String confId;
	private String subId;
	private String phone;
	private String startTime;
	private String fee;
	private String timeLongHMS;

	public String getRecordId() {
		return recordId;
	}

	public String getConfId() {
		return confId;
	}

	public String getSubId() {
		return subId;
	}

	public String getPhone() {
		return phone;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getFee() {
		return fee;
	}

	public String getTimeLongHMS() {
		return timeLongHMS;
	}
}
