/*
 * Mutable holder for a quota record made of int counts and string attributes, each with a plain
 * getter and setter. It extends the empty BaseEntity and, unlike ConfBill, has no bulk copy from
 * JSON, so each value has to be set through its own setter or field.
 */
package com.evlavel.mobile.http.synergy.entity;

public class QuotaPlan extends BaseEntity {
	/**
	 * int fields default to 0 and String fields to null, so a quota of 0 and a quota never set
	 * read the same.
	 */
	private int quotaId;
	private int callBackQuota;
	private int confQuota;
	private String createTime;
	private int faxQuota;
	private String quotaName;
	private int smsQuota;
	private String state;
	/**
	 * userid and targetUserid are independent strings; nothing here links them or requires them to
	 * differ.
	 */
	private String userid;
	private String targetUserid;
	/**
	 * price and value are kept as text, so no parsing, rounding or currency handling happens in
	 * this class.
	 */
	private String price;
	/**
	 * auto is stored as a string, not a boolean, and nothing here restricts which strings it may
	 * hold.
	 */
	private String auto;
	private String type;
	private String typeDescr;
	private String value;

	public int getQuotaId() {
		return quotaId;
	}

	public void setQuotaId(int quotaId) {
		this.quotaId = quotaId;
	}

	public int getCallBackQuota() {
		return callBackQuota;
	}

	public void setCallBackQuota(int callBackQuota) {
		this.callBackQuota = callBackQuota;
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

	public String getQuotaName() {
		return quotaName;
	}

	public void setQuotaName(String quotaName) {
		this.quotaName = quotaName;
	}

	public int getSmsQuota() {
		return smsQuota;
	}

	public void setSmsQuota(int smsQuota) {
		this.smsQuota = smsQuota;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getTargetUserid() {
		return targetUserid;
	}

	public void setTargetUserid(String targetUserid) {
		this.targetUserid = targetUserid;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAuto() {
		return auto;
	}

	public void setAuto(String auto) {
		this.auto = auto;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeDescr() {
		return typeDescr;
	}

	public void setTypeDescr(String typeDescr) {
		this.typeDescr = typeDescr;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
