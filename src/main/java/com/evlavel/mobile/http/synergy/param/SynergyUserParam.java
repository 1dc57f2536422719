/*
 * Adds no fields: the constructor and getUserDetail forward to UserDetailInfoParam's constructor
 * and its GetUserDetailInfo.
 */
package com.evlavel.mobile.http.synergy.param;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 用户详细信息查询参数；与UserDetailInfoParam同为getUserDetailInfo的参数
 */
public class SynergyUserParam extends UserDetailInfoParam {

	public SynergyUserParam(String token) {
		super(token);
	}

	public static List<NameValuePair> getUserDetail(SynergyUserParam param) {
		return GetUserDetailInfo(param);
	}
}
