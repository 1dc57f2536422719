package com.evlavel.mobile.http.synergy.entity;

/**
 * 用户及其配额节点(getUserDetail)。GetUserDetailInfo walks these fields once per synergyUser row. Field names are the reply's keys.
 */
public class TietongUserInfo {
	private String userId;
	private String staffInfo;
}
