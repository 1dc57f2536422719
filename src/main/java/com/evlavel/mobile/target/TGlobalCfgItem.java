/*
 * Plain data row with a setter for each field and a getter for all but id; TContactCompanyItem
 * inherits these same fields.
 */
package com.evlavel.mobile.target;

/**
 * 全局配置（global_cfg表）的一行
 */
public class TGlobalCfgItem {

	/**
	 * Write-only: it can be set, but no getter returns it.
	 */
	private String id;
	private String paramId;
	private String paramName;
	private String paramValue;
	private String userid;

	public void setId(String id) {
		this.id = id;
	}
	public String getParamId() {
		return paramId;
	}
	public void setParamId(String paramId) {
		this.paramId = paramId;
	}
	public String getParamName() {
		return paramName;
	}
	public void setParamName(String paramName) {
		this.paramName = paramName;
	}
	public String getParamValue() {
		return paramValue;
	}
	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
