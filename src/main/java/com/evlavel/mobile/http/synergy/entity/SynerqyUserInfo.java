package com.evlavel.mobile.http.synergy.entity;

/**
 * 用户余额及手机类型(节点synergyUser). Field names are the reply's keys.
 */
public class SynerqyUserInfo {
	private String balance;
	private int mobileStyle;

	public String getBalance() {
		return balance;
	}

	public int getMobileStyle() {
		return mobileStyle;
	}
}
