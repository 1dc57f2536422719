/*
 * Form for the server list query, which sends key and secret but no token. The constructor sets
 * both from HttpMethod, and formParams builds its own list instead of calling tokenParams, so no
 * token pair is added even after setToken.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 服务器列表查询参数，无需token
 */
public class ServerParam extends HttpParam {
	public interface Param {
		String PARAM_KEY = "key";
		String PARAM_SECRET = "secret";
	}

	public ServerParam() {
		super();
		key = HttpMethod.KEY;
		secret = HttpMethod.SECRET;
	}

	public static List<NameValuePair> formParams(ServerParam param) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(Param.PARAM_KEY, param.getKey()));
		params.add(new BasicNameValuePair(Param.PARAM_SECRET, param.getSecret()));
		return params;
	}
}
