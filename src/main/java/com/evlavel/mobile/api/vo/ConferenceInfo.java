/*
 * Describes a conference as delivered in a notification: its number, title, duration, start time,
 * type and media values, lock and mute state, owner and organisation, passwords and creator name,
 * plus an ImID. It repeats the fields of ConfBaseInfo but has no member list and adds ImID. Fields
 * are public and the accessors are plain pass-throughs with no null checks, so unlike some sibling
 * records a String setter here can store null.
 */
package com.evlavel.mobile.api.vo;

/**
*  会议信息通知
*
*/
public class ConferenceInfo {

	public long ConfId;

	public String ConfTitle = new String();

	public int Duration;

	public String ConfStartTime = new String();

	public byte ConfType;

	public byte MediaType;

	public byte IsLock;

	public byte IsAllMute;

	public byte ConfState;

	public String UserId = new String();

	public String OrgId = new String();

	/**
	 * Stored as a signed byte, so a value of 200 reads back from getMaxMember as -56; masking with
	 * (b & 0xFF) recovers 200.
	 */
	public byte MaxMember;

	public String Passwd = new String();

	public String ChairPasswd = new String();

	public byte MediaState;

	public byte IsAllForbidVideo;

	public String CreateUserName = new String();
	
	/**
	 * Has no counterpart in ConfBaseInfo and is read and written only through getImID and setImID
	 * or directly.
	 */
	public long ImID;
	
	
	public long getImID() {
		return ImID;
	}
	public void setImID(long imID) {
		ImID = imID;
	}
	public long getConfId() {
		return ConfId;
	}
	public void setConfId(long confId) {
		ConfId = confId;
	}
	public int getDuration() {
		return Duration;
	}
	public void setDuration(int duration) {
		Duration = duration;
	}
	public byte getConfState() {
		return ConfState;
	}
	public void setConfState(byte confState) {
		ConfState = confState;
	}
	public byte getMediaState() {
		return MediaState;
	}
	public void setMediaState(byte mediaState) {
		MediaState = mediaState;
	}
	public byte getMediaType() {
		return MediaType;
	}
	public void setMediaType(byte mediaType) {
		MediaType = mediaType;
	}
	public byte getMaxMember() {
		return MaxMember;
	}
	public void setMaxMember(byte maxMember) {
		MaxMember = maxMember;
	}
	public byte getIsLock() {
		return IsLock;
	}
	public void setIsLock(byte isLock) {
		IsLock = isLock;
	}
	public byte getIsAllMute() {
		return IsAllMute;
	}
	public void setIsAllMute(byte isAllMute) {
		IsAllMute = isAllMute;
	}
	public byte getIsAllForbidVideo() {
		return IsAllForbidVideo;
	}
	public void setIsAllForbidVideo(byte isAllForbidVideo) {
		IsAllForbidVideo = isAllForbidVideo;
	}
	public byte getConfType() {
		return ConfType;
	}
	public void setConfType(byte confType) {
		ConfType = confType;
	}
	public String getConfTitle() {
		return ConfTitle;
	}
	public void setConfTitle(String confTitle) {
		ConfTitle = confTitle;
	}
	public String getConfStartTime() {
		return ConfStartTime;
	}
	public void setConfStartTime(String confStartTime) {
		ConfStartTime = confStartTime;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getOrgId() {
		return OrgId;
	}
	public void setOrgId(String orgId) {
		OrgId = orgId;
	}
	public String getPasswd() {
		return Passwd;
	}
	public void setPasswd(String passwd) {
		Passwd = passwd;
	}
	public String getChairPasswd() {
		return ChairPasswd;
	}
	public void setChairPasswd(String chairPasswd) {
		ChairPasswd = chairPasswd;
	}
	public String getCreateUserName() {
		return CreateUserName;
	}
	public void setCreateUserName(String createUserName) {
		CreateUserName = createUserName;
	}
}
