/*
 * Plain data row for a contact in a local group, with getters and setters for its own fields. Of
 * the three cloud fields, only cloudGroupId can be set; cloudUserid and cloudContid have getters
 * alone.
 */
package com.evlavel.mobile.target;

/**
 * 本地群组联系人（local_contacts表）的一行
 */
public class TLocalContact {

	private String id;
	private String groupId;
	/**
	 * phone and mobile are separate fields, and nothing here keeps them in step.
	 */
	private String phone;
	private String name;
	private String mobile;
	private String telNum;
	private String faxNum;
	private String ttNum;
	private String cloudGroupId;
	/**
	 * Readable only: like cloudContid, it has a getter and no setter in this class.
	 */
	private String cloudUserid;
	private String cloudContid;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getTelNum() {
		return telNum;
	}
	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}
	public String getFaxNum() {
		return faxNum;
	}
	public void setFaxNum(String faxNum) {
		this.faxNum = faxNum;
	}
	public String getTtNum() {
		return ttNum;
	}
	public void setTtNum(String ttNum) {
		this.ttNum = ttNum;
	}
	public String getCloudGroupId() {
		return cloudGroupId;
	}
	public void setCloudGroupId(String cloudGroupId) {
		this.cloudGroupId = cloudGroupId;
	}
	public String getCloudUserid() {
		return cloudUserid;
	}
	public String getCloudContid() {
		return cloudContid;
	}
}
