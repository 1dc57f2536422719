package com.evlavel.mobile.http.synergy.entity;

/**
 * 回拨任务状态(call及queryCallStatus)。error 0 means the query succeeded. Field names are the reply's keys.
 */
public class ResultInfo {
	private String taskid;
	private int state;
	private int error;
	private String errordesc;

	public String getTaskid() {
		return taskid;
	}

	public int getState() {
		return state;
	}

	public int getError() {
		return error;
	}

	public String getErrordesc() {
		return errordesc;
	}
}
