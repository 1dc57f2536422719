/*
 * Holds a ResultInfo together with an ExecuteResult so both can travel as one return value. The
 * constructor sets both fields, and either can be replaced later through its setter without any
 * checks.
 */
package com.evlavel.mobile.http.synergy.entity;

import com.evlavel.mobile.http.synergy.framework.ExecuteResult;

public class CallInfoResult {

	private ResultInfo resultInfo;
	private ExecuteResult executeResult;

	public ResultInfo getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(ResultInfo resultInfo) {
		this.resultInfo = resultInfo;
	}

	public ExecuteResult getExecuteResult() {
		return executeResult;
	}

	public void setExecuteResult(ExecuteResult executeResult) {
		this.executeResult = executeResult;
	}
	

	public CallInfoResult(ResultInfo resultInfo, ExecuteResult executeResult) {
		super();
		this.resultInfo = resultInfo;
		this.executeResult = executeResult;
	}
}
