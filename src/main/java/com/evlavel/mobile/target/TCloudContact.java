/*
 * Holds one cloud contact row, built either field by field through setters or in one step from a
 * server record by newCloudContact. The factory copies the server fields but leaves id and phone
 * unset, so a caller must fill those before the row is complete. id can only be written and
 * oldMobileNum can only be read.
 */
package com.evlavel.mobile.target;

import com.evlavel.mobile.api.vo.UserLinksInfo;

/**
 * 云通讯录联系人（cloud_contacts表）的一行
 */
public class TCloudContact {

	/**
	 * Write-only: the class has setId but no getId.
	 */
	private String id;
	private String groupId;
	private String phone;
	private String name;
	private String mobile;
	private String telNum;
	private String faxNum;
	private String ttNum;
	private String areaCode;
	private String userid;
	private String contid;
	private int isSys;
	private String groupName;
	private String email;
	/**
	 * No setter exists, so only newCloudContact can give it a value; a row built with the plain
	 * constructor keeps it null.
	 */
	private String oldMobileNum;

	/**
	 * The row of a contact the server holds. OldContName carries the number the contact had before
	 * an edit, and becomes oldMobileNum.
	 */
	public static TCloudContact newCloudContact(UserLinksInfo info) {
		// The new row starts with every field null or 0; phone and id are not filled in here and
		// stay null unless set afterwards.
		TCloudContact row = new TCloudContact();
		// Converted with String.valueOf because groupId is stored as text, while the other fields
		// below are copied straight across.
		row.groupId = String.valueOf(info.GroupId);
		row.areaCode = info.AreaCode;
		row.contid = info.ContId;
		row.name = info.ContName;
		row.email = info.Email;
		row.faxNum = info.FaxNum;
		row.mobile = info.MobileNum;
		row.telNum = info.TelNum;
		row.ttNum = info.TtNum;
		row.userid = info.UserId;
		row.groupName = info.GroupName;
		// Copied as the int the server sends; its values are not interpreted here.
		row.isSys = info.IsSys;
		row.oldMobileNum = info.OldContName;
		return row;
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
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getContid() {
		return contid;
	}
	public void setContid(String contid) {
		this.contid = contid;
	}
	public int getIsSys() {
		return isSys;
	}
	public void setIsSys(int isSys) {
		this.isSys = isSys;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getOldMobileNum() {
		return oldMobileNum;
	}
}
