/*
 * Holds the logged-in user's fields, set one by one through setters; access has a setter but no
 * getter. isHaveToken is the only value derived from the fields.
 */
package com.evlavel.mobile.ui.bean;

import com.evlavel.mobile.http.synergy.entity.SynerqyUserInfo;

/**
 * 当前登录用户
 */
public class LoginUser {

	private String userid;
	private String username;
	private String password;
	private String mobilePhone;
	private String orgId;
	private String token;
	private String access;
	/**
	 * Set separately from the flat fields above; nothing here keeps it in step with them.
	 */
	private SynerqyUserInfo userInfo;

	/**
	 * True once a login has given a non-empty token.
	 */
	public boolean isHaveToken() {
		// Null and "" both count as no token, but a token made only of spaces still counts as
		// present.
		return token != null && !token.equals("");
	}

	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setAccess(String access) {
		this.access = access;
	}
	public SynerqyUserInfo getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(SynerqyUserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
