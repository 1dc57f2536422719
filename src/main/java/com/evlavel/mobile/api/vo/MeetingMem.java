/*
 * Describes one conference member: identity strings, phone, role, per-member mute and video
 * values, membership state, the conference id, join time, call duration and an ImID. Several byte
 * and int fields have no access modifier, so code outside this package must use the getters and
 * setters, which are plain pass-throughs without null checks.
 */
package com.evlavel.mobile.api.vo;

/**  
 * 会议成员信息
 *
 */

public class MeetingMem {

	public String UserId = new String();
	
	public String OrgId = new String();		//Orgid
	
	public String Phone = new String();		//手机
	
	public String UserName = new String();

	/**
	 * This and the following unmodified byte and int fields default to 0 on creation, so a new
	 * member reads as ConfMemState 0, listed as normal, until a state is set.
	 */
	byte InviteMember;

	byte IsMute;                //禁言

	byte IsAllVideo;			//可以全体成员视频

	byte ConfMemState;  //会议成员状态0表示正常，1表示挂断，2表示等待邀请

	int Role;

	byte PhoneType;

	public long ContactId;

	public long ConfID;			//会议ID
	
	public String szConfStartTime = new String();	//入会时间
	
	public long uiDuration;					   //通话时长

	public long ImID;					   //联系人ImID

	byte hasCamera; 	//手机是否有摄像头
	
	public long getImID() {
		return ImID;
	}
	public void setImID(long imID) {
		ImID = imID;
	}
	public byte getInviteMember() {
		return InviteMember;
	}
	public void setInviteMember(byte inviteMember) {
		InviteMember = inviteMember;
	}
	public byte getIsMute() {
		return IsMute;
	}
	public void setIsMute(byte isMute) {
		IsMute = isMute;
	}
	public byte getIsAllVideo() {
		return IsAllVideo;
	}
	public void setIsAllVideo(byte isAllVideo) {
		IsAllVideo = isAllVideo;
	}
	public int getRole() {
		return Role;
	}
	public void setRole(int role) {
		Role = role;
	}
	public byte getPhoneType() {
		return PhoneType;
	}
	public void setPhoneType(byte phoneType) {
		PhoneType = phoneType;
	}
	public long getContactId() {
		return ContactId;
	}
	public void setContactId(long contactId) {
		ContactId = contactId;
	}
	public long getConfID() {
		return ConfID;
	}
	public void setConfID(long confID) {
		ConfID = confID;
	}
	public String getUserId() {
		return UserId;
	}
	/**
	 * Unlike the initial empty strings, this and the other String setters accept null, so
	 * getUserId can return null after a null is set.
	 */
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getOrgId() {
		return OrgId;
	}
	public void setOrgId(String orgId) {
		OrgId = orgId;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getSzConfStartTime() {
		return szConfStartTime;
	}
	public void setSzConfStartTime(String szConfStartTime) {
		this.szConfStartTime = szConfStartTime;
	}
	public long getUiDuration() {
		return uiDuration;
	}
	public void setUiDuration(long uiDuration) {
		this.uiDuration = uiDuration;
	}
	public byte getConfMemState() {
		return ConfMemState;
	}
	public void setConfMemState(byte confMemState) {
		ConfMemState = confMemState;
	}
	public byte getHasCamera() {
		return hasCamera;
	}
	public void setHasCamera(byte hasCamera) {
		this.hasCamera = hasCamera;
	}
	
	
}
