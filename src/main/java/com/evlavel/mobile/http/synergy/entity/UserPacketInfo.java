/*
 * Holds one user's package subscription as a plain mutable bean: the current and next month main
 * package ids and names, quota counts per service (messages, soft calls, fax, callback), a
 * matching set of pre-prefixed counts, a plan id and name, and a free conference allowance. Every
 * accessor only reads or writes its own field with no checks, so the values are whatever the
 * filler of the object put there. Times are kept as strings and never parsed here, and unset int
 * fields read as 0 while unset strings read as null.
 */
package com.evlavel.mobile.http.synergy.entity;

public class UserPacketInfo extends BaseEntity{

	private String userId;// 用户ID
	/**
	 * Kept apart from nextPackId, so a value that takes effect next month can be stored without
	 * overwriting the current one; nothing here checks the pair against each other or against
	 * packName.
	 */
	private int packId;// 产品套餐代码(主套餐)
	private int nextPackId;// 下月产品套餐代码(主套餐)
	private String packName;// 套餐名称
	private String nextPackName;// 下个月套餐名称
	private String quotaValidTime;// 到期时间
	/**
	 * These quota counts are ints, while UserQuota keeps the same quotas as strings, so moving
	 * values between the two classes needs an explicit conversion.
	 */
	private int smsQuota;// 短信(包括彩信)
	private int confQuota;// 软电话费(包括市话、国内、international)
	private int faxQuota;// 传真
	private int callbackQuota;// 回拨(回拨，per minute)

	/**
	 * Separate counterparts of the quota fields above with no link to them; setting one never
	 * changes the other.
	 */
	private int preSms;// 短信(包括彩信)
	private int preFax;// 传真
	private int preCallback;// 回拨(回拨，per minute)
	private int preConf;// 软电话费(包括市话、国内、international)

	private String createTime;// 续订时间

	private int planId;

	private String planName;

	/**
	 * Stored as a string rather than a number, so the value is kept exactly as given and any
	 * arithmetic on it needs parsing first.
	 */
	private String freeConfs;// 会议赠送额度

	public int getPlanId() {
		return planId;
	}

	public void setPlanId(int planId) {
		this.planId = planId;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getCallbackQuota() {
		return callbackQuota;
	}

	public void setCallbackQuota(int callbackQuota) {
		this.callbackQuota = callbackQuota;
	}

	public int getConfQuota() {
		return confQuota;
	}

	public void setConfQuota(int confQuota) {
		this.confQuota = confQuota;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getFaxQuota() {
		return faxQuota;
	}

	public void setFaxQuota(int faxQuota) {
		this.faxQuota = faxQuota;
	}

	public int getNextPackId() {
		return nextPackId;
	}

	public void setNextPackId(int nextPackId) {
		this.nextPackId = nextPackId;
	}

	public int getPackId() {
		return packId;
	}

	public void setPackId(int packId) {
		this.packId = packId;
	}

	public int getPreCallback() {
		return preCallback;
	}

	public void setPreCallback(int preCallback) {
		this.preCallback = preCallback;
	}

	public int getPreConf() {
		return preConf;
	}

	public void setPreConf(int preConf) {
		this.preConf = preConf;
	}

	public int getPreFax() {
		return preFax;
	}

	public void setPreFax(int preFax) {
		this.preFax = preFax;
	}

	public int getPreSms() {
		return preSms;
	}

	public void setPreSms(int preSms) {
		this.preSms = preSms;
	}

	public String getQuotaValidTime() {
		return quotaValidTime;
	}

	public void setQuotaValidTime(String quotaValidTime) {
		this.quotaValidTime = quotaValidTime;
	}

	public int getSmsQuota() {
		return smsQuota;
	}

	public void setSmsQuota(int smsQuota) {
		this.smsQuota = smsQuota;
	}

	public String getPackName() {
		return packName;
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	public String getNextPackName() {
		return nextPackName;
	}

	public void setNextPackName(String nextPackName) {
		this.nextPackName = nextPackName;
	}

	public String getFreeConfs() {
		return freeConfs;
	}

	public void setFreeConfs(String freeConfs) {
		this.freeConfs = freeConfs;
	}
}
