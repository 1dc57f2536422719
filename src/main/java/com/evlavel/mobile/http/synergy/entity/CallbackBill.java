package com.evlavel.mobile.http.synergy.entity;

/**
 * 回拨清单记录。costMinutes and fee are numeric text. Field names are the reply's keys.
 */
public class CallbackBill extends BaseEntity {
	private String recordId;
	private String taskId;
	private String caller; // 主叫
	private String receiver; // 被叫
	private String startTime;
	private String costMinutes; // 套餐内分钟数
	private String fee; // 套餐外费用(元)
	private String timeLongHMS; // 时长
	private String typeDescr; // 清单类型

	public String getRecordId() {
		return recordId;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getCaller() {
		return caller;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getCostMinutes() {
		return costMinutes;
	}

	public String getFee() {
		return fee;
	}

	public String getTimeLongHMS() {
		return timeLongHMS;
	}

	public String getTypeDescr() {
		return typeDescr;
	}
}
