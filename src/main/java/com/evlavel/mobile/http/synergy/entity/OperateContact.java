/*
 * Mutable record of eight contact strings, each with a plain getter and setter that store the
 * value unchanged and check nothing.
 */
package com.evlavel.mobile.http.synergy.entity;

public class OperateContact {

	/**
	 * All fields default to null, unlike ChannelInfo's empty strings, so code reading an unset
	 * value here must handle null.
	 */
	private String contId;
	private String telNum;
	private String faxNum;
	private String groupId;
	private String contName;
	private String mobile;
	private String email;
	private String ttNum;

	public String getContId() {
		return contId;
	}

	public void setContId(String contId) {
		this.contId = contId;
	}

	public String getTelNum() {
		return telNum;
	}

	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}

	public String getTtNum() {
		return ttNum;
	}

	public void setTtNum(String ttNum) {
		this.ttNum = ttNum;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getContName() {
		return contName;
	}

	public void setContName(String contName) {
		this.contName = contName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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

}
