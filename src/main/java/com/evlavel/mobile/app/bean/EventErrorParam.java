/*
 * Carries an error for an event: the command code it relates to, an error code, a description and
 * an activity name. Each constructor fills only its own fields and leaves the rest at Java
 * defaults, so cmdCode is 0 unless set, and errorDescr and activityName are null when the object
 * is built from two ints.
 */
package com.evlavel.mobile.app.bean;

public class EventErrorParam {
	private int cmdCode;
	private int errorCode;
	private String errorDescr;
	private String activityName;

	public EventErrorParam(int code, String errorDescr) {
		this.errorCode = code;
		this.errorDescr = errorDescr;
	}

	public EventErrorParam(int code, String errorDescr, String activityName) {
		this.errorCode = code;
		this.errorDescr = errorDescr;
		this.activityName = activityName;
	}

	/**
	 * Argument order differs from the other constructors: the command code comes first and the
	 * error code second.
	 */
	public EventErrorParam(int cmdCode, int code) {
		this.cmdCode = cmdCode;
		this.errorCode = code;
	}

	public int getCmdCode() {
		return cmdCode;
	}

	public void setCmdCode(int cmdCode) {
		this.cmdCode = cmdCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorDescr() {
		return errorDescr;
	}

	public void setErrorDescr(String errorDescr) {
		this.errorDescr = errorDescr;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

}
