/*
 * Plain data holder whose public int and String fields can be used directly or through matching
 * getters and setters that store values unchanged. toString renders every field in declaration
 * order for display or logging.
 */
package com.evlavel.mobile.http.synergy.entity;

public class ConfInfo {
	/**
	 * Fields are public, so code can read and write them without the accessors; both routes reach
	 * the same storage and neither validates.
	 */
	public int uiConfId;
	public int uiDuration;
	public int uiConfState;
	public int uiMediaState;
	public int ucMediaType;
	public int ucMaxMember;
	public int ucIsLock;
	public int ucIsAllMute;
	public int ucIsAllForbidVideo;
	public int ucConfType;
	/**
	 * String fields start as null and int fields at 0, so an unset number cannot be told apart
	 * from a real 0.
	 */
	public String szConfTitle;
	public String szConfStartTime;
	public String szUserId;
	public String szOrgId;
	public String szPasswd;
	public String szChairPasswd;
	public String szUserName;
	public int uiImid;
	public int uiObligate;
	public int uiPrep;
	public int uiQrow;
	public int uiSince;

	public int getUiConfId() {
		return uiConfId;
	}

	public void setUiConfId(int uiConfId) {
		this.uiConfId = uiConfId;
	}

	public int getUiDuration() {
		return uiDuration;
	}

	public void setUiDuration(int uiDuration) {
		this.uiDuration = uiDuration;
	}

	public int getUiConfState() {
		return uiConfState;
	}

	public void setUiConfState(int uiConfState) {
		this.uiConfState = uiConfState;
	}

	public int getUiMediaState() {
		return uiMediaState;
	}

	public void setUiMediaState(int uiMediaState) {
		this.uiMediaState = uiMediaState;
	}

	public int getUcMediaType() {
		return ucMediaType;
	}

	public void setUcMediaType(int ucMediaType) {
		this.ucMediaType = ucMediaType;
	}

	public int getUcMaxMember() {
		return ucMaxMember;
	}

	public void setUcMaxMember(int ucMaxMember) {
		this.ucMaxMember = ucMaxMember;
	}

	public int getUcIsLock() {
		return ucIsLock;
	}

	public void setUcIsLock(int ucIsLock) {
		this.ucIsLock = ucIsLock;
	}

	public int getUcIsAllMute() {
		return ucIsAllMute;
	}

	public void setUcIsAllMute(int ucIsAllMute) {
		this.ucIsAllMute = ucIsAllMute;
	}

	public int getUcIsAllForbidVideo() {
		return ucIsAllForbidVideo;
	}

	public void setUcIsAllForbidVideo(int ucIsAllForbidVideo) {
		this.ucIsAllForbidVideo = ucIsAllForbidVideo;
	}

	public int getUcConfType() {
		return ucConfType;
	}

	/**
	 * This setter takes a byte while the field and getter use int, so only -128 to 127 can be set
	 * this way, and a byte built from a larger value arrives negative, for example (byte) 200 is
	 * stored as -56. Assigning the public field directly accepts any int.
	 */
	public void setUcConfType(byte ucConfType) {
		this.ucConfType = ucConfType;
	}

	public String getSzConfTitle() {
		return szConfTitle;
	}

	public void setSzConfTitle(String szConfTitle) {
		this.szConfTitle = szConfTitle;
	}

	public String getSzConfStartTime() {
		return szConfStartTime;
	}

	public void setSzConfStartTime(String szConfStartTime) {
		this.szConfStartTime = szConfStartTime;
	}

	public String getSzUserId() {
		return szUserId;
	}

	public void setSzUserId(String szUserId) {
		this.szUserId = szUserId;
	}

	public String getSzOrgId() {
		return szOrgId;
	}

	public void setSzOrgId(String szOrgId) {
		this.szOrgId = szOrgId;
	}

	public String getSzPasswd() {
		return szPasswd;
	}

	public void setSzPasswd(String szPasswd) {
		this.szPasswd = szPasswd;
	}

	public String getSzChairPasswd() {
		return szChairPasswd;
	}

	public void setSzChairPasswd(String szChairPasswd) {
		this.szChairPasswd = szChairPasswd;
	}

	public String getSzUserName() {
		return szUserName;
	}

	public void setSzUserName(String szUserName) {
		this.szUserName = szUserName;
	}

	public int getUiImid() {
		return uiImid;
	}

	public void setUiImid(int uiImid) {
		this.uiImid = uiImid;
	}

	public int getUiObligate() {
		return uiObligate;
	}

	public void setUiObligate(int uiObligate) {
		this.uiObligate = uiObligate;
	}

	public int getUiPrep() {
		return uiPrep;
	}

	public void setUiPrep(int uiPrep) {
		this.uiPrep = uiPrep;
	}

	public int getUiQrow() {
		return uiQrow;
	}

	public void setUiQrow(int uiQrow) {
		this.uiQrow = uiQrow;
	}

	public int getUiSince() {
		return uiSince;
	}

	public void setUiSince(int uiSince) {
		this.uiSince = uiSince;
	}

	@Override
	public String toString() {
		// Unset String fields print as null and int fields as decimal numbers; the output includes
		// szPasswd and szChairPasswd exactly as stored.
		return "ConfInfo [uiConfId=" + uiConfId + ", uiDuration=" + uiDuration
				+ ", uiConfState=" + uiConfState + ", uiMediaState="
				+ uiMediaState + ", ucMediaType=" + ucMediaType
				+ ", ucMaxMember=" + ucMaxMember + ", ucIsLock=" + ucIsLock
				+ ", ucIsAllMute=" + ucIsAllMute + ", ucIsAllForbidVideo="
				+ ucIsAllForbidVideo + ", ucConfType=" + ucConfType
				+ ", szConfTitle=" + szConfTitle + ", szConfStartTime="
				+ szConfStartTime + ", szUserId=" + szUserId + ", szOrgId="
				+ szOrgId + ", szPasswd=" + szPasswd + ", szChairPasswd="
				+ szChairPasswd + ", szUserName=" + szUserName + ", uiImid="
				+ uiImid + ", uiObligate=" + uiObligate + ", uiPrep=" + uiPrep
				+ ", uiQrow=" + uiQrow + ", uiSince=" + uiSince + "]";
	}

}
