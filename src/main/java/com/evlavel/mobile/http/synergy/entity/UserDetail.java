/*
 * Mutable record of eight user strings (staff id, user name, nick name, email, and office, fax,
 * home and tt numbers) with getters and setters that store values unchanged; every field starts
 * null.
 */
package com.evlavel.mobile.http.synergy.entity;

public class UserDetail {

	/**
	 * Shares the email, faxNum and ttNum property names with OperateContact, but neither type
	 * extends the other, so nothing here converts between them.
	 */
	private String staffId;
	private String userName;
	private String nickName;
	private String email;
	private String officeNum;
	private String faxNum;
	private String homeNum;
	private String ttNum;

	public String getStaffId() {
		return staffId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFaxNum() {
		return faxNum;
	}

	public void setFaxNum(String faxNum) {
		this.faxNum = faxNum;
	}

	public String getHomeNum() {
		return homeNum;
	}

	public void setHomeNum(String homeNum) {
		this.homeNum = homeNum;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getOfficeNum() {
		return officeNum;
	}

	public void setOfficeNum(String officeNum) {
		this.officeNum = officeNum;
	}

	public String getTtNum() {
		return ttNum;
	}

	public void setTtNum(String ttNum) {
		this.ttNum = ttNum;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
