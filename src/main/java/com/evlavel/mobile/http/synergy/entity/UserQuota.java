/*
 * Carries the same quota set as UserPacketInfo (message, soft call, fax and callback amounts,
 * their pre-prefixed counterparts and the validity end time) but keeps every value as a string, so
 * no number parsing or range check happens on set or get. Unlike UserPacketInfo it does not extend
 * BaseEntity, and every unset field reads as null.
 */
package com.evlavel.mobile.http.synergy.entity;

public class UserQuota {
	private String smsQuota;// 短信(包括彩信)
	private String quotaValidTime;// 额度有效截止时间
	private String confQuota;// 软电话费(包括市话、国内、international)
	private String faxQuota;// 传真
	private String callbackQuota;// 回拨(回拨，per minute)

	public String getCallbackQuota() {
		return callbackQuota;
	}

	public void setCallbackQuota(String callbackQuota) {
		this.callbackQuota = callbackQuota;
	}

	public String getConfQuota() {
		return confQuota;
	}

	public void setConfQuota(String confQuota) {
		this.confQuota = confQuota;
	}

	public String getQuotaValidTime() {
		return quotaValidTime;
	}

	public void setQuotaValidTime(String quotaValidTime) {
		this.quotaValidTime = quotaValidTime;
	}

	public String getFaxQuota() {
		return faxQuota;
	}

	public void setFaxQuota(String faxQuota) {
		this.faxQuota = faxQuota;
	}

	/**
	 * These four fields are declared among the methods but belong with the quota fields above;
	 * where they are declared has no effect on behaviour.
	 */
	private String preCallback;
	private String preConf;
	private String preFax;
	private String preSms;

	public String getPreCallback() {
		return preCallback;
	}

	public void setPreCallback(String preCallback) {
		this.preCallback = preCallback;
	}

	public String getPreConf() {
		return preConf;
	}

	public void setPreConf(String preConf) {
		this.preConf = preConf;
	}

	public String getPreFax() {
		return preFax;
	}

	public void setPreFax(String preFax) {
		this.preFax = preFax;
	}

	public String getPreSms() {
		return preSms;
	}

	public void setPreSms(String preSms) {
		this.preSms = preSms;
	}

	public String getSmsQuota() {
		return smsQuota;
	}

	public void setSmsQuota(String smsQuota) {
		this.smsQuota = smsQuota;
	}

}
