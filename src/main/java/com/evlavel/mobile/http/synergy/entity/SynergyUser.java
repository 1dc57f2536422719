package com.evlavel.mobile.http.synergy.entity;

/**
 * 用户信息(节点synergyUser)；staffInfo is left to UserInfo. Field names are the reply's keys.
 */
public class SynergyUser {
	private String userId;
	private String userName;
	private String points;
	private String balance;
	private String telephone1;
	private String telephone2;
	private String email;
}
