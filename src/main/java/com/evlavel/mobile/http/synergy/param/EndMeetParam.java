/*
 * Packages the request to end a conference: the constructor sets key and secret from HttpMethod
 * plus the given token and conference id, and formParams emits them as four form pairs in that
 * order.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 结束会议参数类，配置相关参数及响应
 *
 */
public class EndMeetParam extends HttpParam {

	private String confid;

    public interface ResponseJsonNode{
        String BaseNode = "result";
    }

    public interface Param {
        String PARAM_KEY = "key";
        String PARAM_SECRET = "secret";
        String PARAM_TOKEN = "token";
        String PARAM_CONFID = "confid";

    }
    /**
     * 结束会议参数类
     * @param confid 会议ID
     *
     */
	public EndMeetParam(String confid,String token){
		super();
		this.key= HttpMethod.KEY;
		this.secret= HttpMethod.SECRET;
		// The token is written straight to the inherited field after the no-argument super call,
		// so getToken returns the value passed here.
		this.token = token;
		this.confid = confid;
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
	public String getConfid() {
		return confid;
	}
	public void setConfid(String confid) {
		this.confid = confid;
	}


    /**
     * Order is key, secret, token, confid; getters are read at call time, so setters used after
     * construction change what is sent.
     */
    public static List<NameValuePair> formParams(EndMeetParam param) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(Param.PARAM_KEY, param.getKey()));
		params.add(new BasicNameValuePair(Param.PARAM_SECRET, param.getSecret()));
        params.add(new BasicNameValuePair(Param.PARAM_TOKEN,param.getToken()));
        params.add(new BasicNameValuePair(Param.PARAM_CONFID,param.getConfid()));
		return params;
	}

}
