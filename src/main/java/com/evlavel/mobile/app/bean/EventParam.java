/*
 * Describes an event by command code and description, together with the errors it may report and
 * the names of related activities. The constructor and setters store the arrays as given, and the
 * getters return those same arrays, so a change made through one reference is seen through the
 * others.
 */
package com.evlavel.mobile.app.bean;

public class EventParam {
	private int cmdCode;
	private String cmdDescr;
	private EventErrorParam[] errorParams;
	private String activityName[];

	public EventParam(int cmdCode, String cmdDescr, EventErrorParam[] errorParams, String[] activityName) {
		this.cmdCode = cmdCode;
		this.cmdDescr = cmdDescr;
		this.errorParams = errorParams;
		this.activityName = activityName;
	}

	public int getCmdCode() {
		return cmdCode;
	}

	public void setCmdCode(int cmdCode) {
		this.cmdCode = cmdCode;
	}

	public String getCmdDescr() {
		return cmdDescr;
	}

	public void setCmdDescr(String cmdDescr) {
		this.cmdDescr = cmdDescr;
	}

	public EventErrorParam[] getErrorParams() {
		return errorParams;
	}

	public void setErrorParams(EventErrorParam[] errorParams) {
		this.errorParams = errorParams;
	}

	public String[] getActivityName() {
		return activityName;
	}

	public void setActivityName(String[] activityName) {
		this.activityName = activityName;
	}

}
