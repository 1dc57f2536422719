/*
 * Holds one request to send: server method name, token and the form pairs. setParams keeps the
 * given list itself, so later changes to that list show through getParams.
 */
package com.evlavel.mobile.http.synergy.param;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 提交请求：方法名、token及表单参数
 */
public class PostParam {
	private String methodName;
	private String token;
	private List<NameValuePair> params;

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public List<NameValuePair> getParams() {
		return params;
	}

	public void setParams(List<NameValuePair> params) {
		this.params = params;
	}
}
