/*
 * Plain data row for a group; all fields have getters and setters except pinyinName, which can
 * only be set.
 */
package com.evlavel.mobile.target;

/**
 * 本地群组（Groups表）的一行
 */
public class TGroup {

	private String groupId;
	private String groupName;
	private String groupMemo;
	/**
	 * Defaults to 0 and changes only through setContactNum; nothing here counts the members.
	 */
	private int contactNum;
	private String userid;
	/**
	 * With no getter, this can be stored into the row but not read from it by other code.
	 */
	private String pinyinName;

	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getGroupMemo() {
		return groupMemo;
	}
	public void setGroupMemo(String groupMemo) {
		this.groupMemo = groupMemo;
	}
	public int getContactNum() {
		return contactNum;
	}
	public void setContactNum(int contactNum) {
		this.contactNum = contactNum;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setPinyinName(String pinyinName) {
		this.pinyinName = pinyinName;
	}
}
