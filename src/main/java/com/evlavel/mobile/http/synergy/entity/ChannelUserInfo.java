package com.evlavel.mobile.http.synergy.entity;

/**
 * 渠道员工信息(节点synergyStaff). Field names are the reply's keys.
 */
public class ChannelUserInfo {
	private String staffId;
	private String staffName;
	private String channalId;
	private String channalName;
}
