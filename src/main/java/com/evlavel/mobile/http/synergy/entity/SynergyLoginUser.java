/*
 * Login result with access token, staff id, user id and access value, filled from the
 * synergyLoginUser node and read through getters only.
 */
package com.evlavel.mobile.http.synergy.entity;

/**
 * 登录用户(节点synergyLoginUser). Field names are the reply's keys.
 */
public class SynergyLoginUser {
	private String accessToken;
	private String staffid;
	private String userid;
	private String access;

	public String getAccessToken() {
		return accessToken;
	}

	public String getStaffid() {
		return staffid;
	}

	public String getUserid() {
		return userid;
	}

	public String getAccess() {
		return access;
	}
}
