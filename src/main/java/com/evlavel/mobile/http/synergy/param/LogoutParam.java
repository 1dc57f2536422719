/*
 * Logout request whose form holds only key, secret and the token given at construction, built by
 * tokenParams.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 退出登录参数
 */
public class LogoutParam extends HttpParam {
	public LogoutParam(String token) {
		super(token);
	}

	public static List<NameValuePair> formParams(LogoutParam param) {
		return tokenParams(param);
	}
}
