/*
 * Balance and phone type query whose form is only key, secret and token; getUser returns
 * tokenParams unchanged.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 用户余额及手机类型查询参数，返回节点synergyUser
 */
public class SynerqyUserInfoParam extends HttpParam {
	public SynerqyUserInfoParam(String token) {
		super(token);
	}

	public static List<NameValuePair> getUser(SynerqyUserInfoParam param) {
		return tokenParams(param);
	}
}
