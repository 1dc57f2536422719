package com.evlavel.mobile.target;

/**
 * 公司通讯录更新时间（companycontact_time表）的一行；userid中存的是公司ID
 */
public class TContactCompanyItem {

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
