package com.evlavel.mobile.http.synergy.entity;

/**
 * 用户信息(节点synergyUser). Field names are the reply's keys; userDetail is filled separately
 * from the nested staffInfo node.
 */
public class UserInfo {
	private String userId;
	private String userName;
	private String points; // 积分
	private String balance; // 余额(元)
	private String telephone1;
	private String telephone2;
	private String email;
	private UserDetail userDetail;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getPoints() {
		return points;
	}

	public String getBalance() {
		return balance;
	}

	public String getTelephone1() {
		return telephone1;
	}

	public String getTelephone2() {
		return telephone2;
	}

	public String getEmail() {
		return email;
	}

	public UserDetail getUserDetail() {
		return userDetail;
	}

	public void setUserDetail(UserDetail userDetail) {
		this.userDetail = userDetail;
	}
}
