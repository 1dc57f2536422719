/*
 * One conference member, filled from the reply by field name. The identity fields (conference,
 * contact, user, name, phone) have getters only, while the state ints isMute, isAllVideo,
 * inviteMember, confMemState and role also have setters, so code can change a member's state in
 * place without a new query.
 */
package com.evlavel.mobile.http.synergy.entity;

/**
 * 会议成员(queryConfUser的confMemberList节点中的一行). Field names are the reply's keys.
 */
public class ConfMemberList {
	private long confID;
	private String contactId; // 成员ID，踢人及静音时回传
	private String userId;
	private String userName;
	private String phone;
	private int isMute;
	private int isAllVideo;
	private int inviteMember;
	private int confMemState; // 0 会议中, 1 已挂断, 2 等待
	private int role;
	private int hasCamera;
	private int ipStyle;

	public long getConfID() {
		return confID;
	}

	public String getContactId() {
		return contactId;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getPhone() {
		return phone;
	}

	public int getIsMute() {
		return isMute;
	}

	public void setIsMute(int isMute) {
		this.isMute = isMute;
	}

	public int getIsAllVideo() {
		return isAllVideo;
	}

	public void setIsAllVideo(int isAllVideo) {
		this.isAllVideo = isAllVideo;
	}

	public int getInviteMember() {
		return inviteMember;
	}

	public void setInviteMember(int inviteMember) {
		this.inviteMember = inviteMember;
	}

	public int getConfMemState() {
		return confMemState;
	}

	public void setConfMemState(int confMemState) {
		this.confMemState = confMemState;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public int getHasCamera() {
		return hasCamera;
	}

	public int getIpStyle() {
		return ipStyle;
	}
}
