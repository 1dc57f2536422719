package com.evlavel.mobile.http.synergy.entity;

/**
 * 执行结果(与framework.ExecuteResult同键). Field names are the reply's keys.
 */
public class ExecuteResultInfo {
	private int result;
	private int error;
	private String errorDescr;

	public String getErrorDescr() {
		return errorDescr;
	}
}
