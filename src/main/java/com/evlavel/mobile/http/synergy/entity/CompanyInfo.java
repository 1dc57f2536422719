package com.evlavel.mobile.http.synergy.entity;

/**
 * 手机号所属的企业(getUserByMobileNum). Field names are the reply's keys.
 */
public class CompanyInfo {
	private String orgId;
	private String orgName;
	private String userId;
}
