/*
 * Mutable holder for four string properties, each read and written through a plain getter and
 * setter with no validation.
 */
package com.evlavel.mobile.http.synergy.entity;

public class ChannelInfo {

	/**
	 * Every field starts as an empty string rather than null, so a getter returns "" until a
	 * setter runs, unless that setter is given null.
	 */
	private String channalHomeUrl = "";
	private String channalId = "";
	private String channalName = "";
	private String channalUserId = "";
	
	public String getChannalHomeUrl() {
		return channalHomeUrl;
	}
	public void setChannalHomeUrl(String channalHomeUrl) {
		this.channalHomeUrl = channalHomeUrl;
	}
	public String getChannalId() {
		return channalId;
	}
	public void setChannalId(String channalId) {
		this.channalId = channalId;
	}
	public String getChannalName() {
		return channalName;
	}
	public void setChannalName(String channalName) {
		this.channalName = channalName;
	}
	public String getChannalUserId() {
		return channalUserId;
	}
	public void setChannalUserId(String channalUserId) {
		this.channalUserId = channalUserId;
	}
	
}
