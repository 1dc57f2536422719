/*
 * Carries the details of an error notification: a calling state, an ImID, flag-and-id pairs for a
 * contact and a phone, an error code with its reason text, a conference id, and a phone number and
 * operation time. Fields are read and written directly or through matching accessors.
 */
package com.evlavel.mobile.api.vo;

/*
 * 错误信息通知
 */

public class ErrorInfo {

	public long CallingState;
	public long ImID;
	public byte contIdFlag;
	public String CondId;
	public byte phoneFlag;
	public long errorCode;
	/**
	 * Package-private and null until setErrorReason receives a non-null value, because the setter
	 * ignores null; getErrorReason can therefore return null.
	 */
	String errorReason;
	public long confId;
	
	private String phoneNum;
	private long operTime;
	
	
	public long getCallingState() {
		return CallingState;
	}
	public void setCallingState(long callingState) {
		CallingState = callingState;
	}
	
	public long getImID() {
		return ImID;
	}
	public void setImID(long imID) {
		ImID = imID;
	}
	
	public byte getContIdFlag() {
		return contIdFlag;
	}
	public void setContIdFlag(byte contIdFlag) {
		this.contIdFlag = contIdFlag;
	}
	public String getCondId() {
		return CondId;
	}
	public void setCondId(String condId) {
		CondId = condId;
	}
	public byte getPhoneFlag() {
		return phoneFlag;
	}
	public void setPhoneFlag(byte phoneFlag) {
		this.phoneFlag = phoneFlag;
	}
	public long getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(long errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorReason() {
		return errorReason;
	}
	public void setErrorReason(String errorReason) {
		if(errorReason!=null)
			this.errorReason = errorReason;
	}
	public long getConfId() {
		return confId;
	}
	public void setConfId(long confId) {
		this.confId = confId;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public long getOperTime() {
		return operTime;
	}
	public void setOperTime(long operTime) {
		this.operTime = operTime;
	}
}
