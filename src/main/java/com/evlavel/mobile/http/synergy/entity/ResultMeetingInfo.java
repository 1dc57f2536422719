/*
 * Groups a ConfInfo, a ConfMemberList and an ExecuteResultInfo for one response; with no
 * constructor, all three start null until their setters run.
 */
package com.evlavel.mobile.http.synergy.entity;

public class ResultMeetingInfo {

	private ConfInfo confInfo;

	private ConfMemberList confMemberList;

	private ExecuteResultInfo executeResult;

	public ConfInfo getConfInfo() {
		return confInfo;
	}

	public void setConfInfo(ConfInfo confInfo) {
		this.confInfo = confInfo;
	}

	public ConfMemberList getConfMemberList() {
		return confMemberList;
	}

	public void setConfMemberList(ConfMemberList confMemberList) {
		this.confMemberList = confMemberList;
	}

	public ExecuteResultInfo getExecuteResult() {
		return executeResult;
	}

	public void setExecuteResult(ExecuteResultInfo executeResult) {
		this.executeResult = executeResult;
	}

}
