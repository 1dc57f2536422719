/*
 * Holds one company contact row, made through setters or from a server record by
 * newCompanyContact. The factory fills every field except sqlId. Only setSqlId can write sqlId,
 * and nothing in the class reads it.
 */
package com.evlavel.mobile.target;

import com.evlavel.mobile.api.vo.UserCompanyLinksInfo;

/**
 * 公司通讯录联系人（company_contacts表）的一行；sqlId为表的_id，id为联系人ID
 */
public class TCompanyContacts {

	private String sqlId;
	private String orgId;
	private String depId;
	private String id;
	private String name;
	private String depName;
	private String mobile;
	private String telNum;
	private String ttNum;
	/**
	 * Held as text, which the factory produces with String.valueOf, so comparisons must be made on
	 * strings, e.g. "1" rather than 1.
	 */
	private String status;

	public static TCompanyContacts newCompanyContact(UserCompanyLinksInfo info) {
		TCompanyContacts row = new TCompanyContacts();
		// OrgId, DepId and Status go through String.valueOf because the row keeps them as text;
		// the other fields are copied as they are.
		row.orgId = String.valueOf(info.OrgId);
		row.depId = String.valueOf(info.DepId);
		row.id = info.Id;
		row.name = info.Name;
		row.depName = info.DepName;
		row.mobile = info.Mobile;
		row.telNum = info.TelNum;
		row.ttNum = info.TtNum;
		row.status = String.valueOf(info.Status);
		return row;
	}

	public void setSqlId(String sqlId) {
		this.sqlId = sqlId;
	}
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getDepId() {
		return depId;
	}
	public void setDepId(String depId) {
		this.depId = depId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDepName() {
		return depName;
	}
	public void setDepName(String depName) {
		this.depName = depName;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getTelNum() {
		return telNum;
	}
	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}
	public String getTtNum() {
		return ttNum;
	}
	public void setTtNum(String ttNum) {
		this.ttNum = ttNum;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
