package com.evlavel.mobile.http.synergy.param.base;

import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求参数基类：key、secret及token
 */
public class HttpParam {
	protected String key;
	protected String secret;
	protected String token;

	/**
	 * Sets nothing; the subclass assigns key, secret and token itself.
	 */
	public HttpParam() {
	}

	/**
	 * key and secret are the HttpMethod constants.
	 */
	public HttpParam(String token) {
		this.key = HttpMethod.KEY;
		this.secret = HttpMethod.SECRET;
		this.token = token;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * key, secret and token only: the form of a request that sends nothing else.
	 */
	public static List<NameValuePair> tokenParams(HttpParam param) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", param.getKey()));
		params.add(new BasicNameValuePair("secret", param.getSecret()));
		params.add(new BasicNameValuePair("token", param.getToken()));
		return params;
	}
}
