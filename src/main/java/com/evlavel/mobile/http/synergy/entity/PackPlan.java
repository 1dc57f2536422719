/*
 * One package plan from the reply, read-only once filled: id and name, included conference and
 * callback minutes as ints, and type, value, price, points and description kept as text, so any
 * arithmetic on price or points needs parsing first.
 */
package com.evlavel.mobile.http.synergy.entity;

/**
 * 套餐. Field names are the reply's keys.
 */
public class PackPlan extends BaseEntity {
	private String packId;
	private String packName;
	private int confQuota; // 会议分钟数
	private int callBackQuota; // 回拨分钟数
	private String type; // SD000-SD004
	private String value;
	private String price;
	private String points;
	private String typeDescr;

	public String getPackId() {
		return packId;
	}

	public String getPackName() {
		return packName;
	}

	public int getConfQuota() {
		return confQuota;
	}

	public int getCallBackQuota() {
		return callBackQuota;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public String getPrice() {
		return price;
	}

	public String getPoints() {
		return points;
	}

	public String getTypeDescr() {
		return typeDescr;
	}
}
