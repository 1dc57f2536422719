/*
 * Top-up tier list query; its form is exactly tokenParams: key, secret and the token passed to the
 * constructor.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 充值档次列表查询参数
 */
public class SynergyRouteParam extends HttpParam {
	public SynergyRouteParam(String token) {
		super(token);
	}

	public static List<NameValuePair> formParams(SynergyRouteParam param) {
		return tokenParams(param);
	}
}
