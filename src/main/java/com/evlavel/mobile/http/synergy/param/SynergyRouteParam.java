package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 充值档次列表查询参数
 */
public class SynergyRouteParam extends HttpParam {
	public interface Param {
		String PARAM_KEY = "key";
		String PARAM_SECRET = "secret";
		String PARAM_TOKEN = "token";
	}

	public SynergyRouteParam(String token) {
		super(token);
	}

	/**
	 * Sends key, secret and token only.
	 */
	public static List<NameValuePair> formParams(SynergyRouteParam param) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(Param.PARAM_KEY, param.getKey()));
		params.add(new BasicNameValuePair(Param.PARAM_SECRET, param.getSecret()));
		params.add(new BasicNameValuePair(Param.PARAM_TOKEN, param.getToken()));
		return params;
	}
}
