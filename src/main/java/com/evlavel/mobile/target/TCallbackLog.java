/*
 * Plain data row: every field has a getter and a setter except userid, which can only be set.
 */
package com.evlavel.mobile.target;

/**
 * 回拨记录（tbl_callback表）的一行；callTime为yyyy-MM-dd HH:mm:ss
 */
public class TCallbackLog {

	private String id;
	private String fromPhone;
	private String targetPhone;
	/**
	 * Kept as text, not a Date, so it must be formatted before it is set; nothing here checks it
	 * against the pattern.
	 */
	private String callTime;
	private int callResult;
	/**
	 * Write-only: there is no getter, so code holding a row cannot read the owner back from it.
	 */
	private String userid;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFromPhone() {
		return fromPhone;
	}
	public void setFromPhone(String fromPhone) {
		this.fromPhone = fromPhone;
	}
	public String getTargetPhone() {
		return targetPhone;
	}
	public void setTargetPhone(String targetPhone) {
		this.targetPhone = targetPhone;
	}
	public String getCallTime() {
		return callTime;
	}
	public void setCallTime(String callTime) {
		this.callTime = callTime;
	}
	public int getCallResult() {
		return callResult;
	}
	public void setCallResult(int callResult) {
		this.callResult = callResult;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
