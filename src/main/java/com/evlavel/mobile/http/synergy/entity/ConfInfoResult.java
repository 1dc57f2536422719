/*
 * Pairs a ConfInfo with an ExecuteResult so both can be returned as one value. The constructor
 * sets both, and the setters can replace either later.
 */
package com.evlavel.mobile.http.synergy.entity;

import com.evlavel.mobile.http.synergy.framework.ExecuteResult;

public class ConfInfoResult {

	private ConfInfo confInfo;
	private ExecuteResult executeResult;

	public ConfInfo getConfInfo() {
		return confInfo;
	}

	public void setConfInfo(ConfInfo confInfo) {
		this.confInfo = confInfo;
	}

	public ExecuteResult getExecuteResult() {
		return executeResult;
	}

	public void setExecuteResult(ExecuteResult executeResult) {
		this.executeResult = executeResult;
	}

	public ConfInfoResult(ConfInfo confInfo, ExecuteResult executeResult) {
		super();
		this.confInfo = confInfo;
		this.executeResult = executeResult;
	}
}
