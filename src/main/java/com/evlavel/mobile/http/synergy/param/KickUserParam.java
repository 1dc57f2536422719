/*
 * Packages the request to remove a member from a conference. The constructor takes the conference
 * id, member contact id and token and copies key and secret from HttpMethod, and formParams turns
 * them into five form pairs.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 踢人参数类，配置相关参数及响应
 *
 */
public class KickUserParam extends HttpParam {

    public interface Param {
        String PARAM_KEY = "key";
        String PARAM_SECRET = "secret";
        String PARAM_TOKEN = "token";
        String PARAM_CONTACTID = "contactid";
        String PARAM_CONFID = "confid";
    }

	private String contactId;
	private String confid;

    public interface ResponseJsonNode{
        String BaseNode = "result";
    }

    /**
     * 踢人参数类
     * @param confid 会议ID
     * @param contactId 成员ID
     */
	public KickUserParam(String confid,String contactId,String token){
		super();
		this.key= HttpMethod.KEY;
		this.secret= HttpMethod.SECRET;
		this.token = token;
		this.contactId = contactId;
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
	public String getContactId() {
		return contactId;
	}
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

    /**
     * Order is key, secret, token, confid, contactid, which differs from both the Param
     * declaration order and the constructor argument order; a null id is passed as a null-valued
     * pair.
     */
    public static List<NameValuePair> formParams(KickUserParam param) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(Param.PARAM_KEY, param.getKey()));
		params.add(new BasicNameValuePair(Param.PARAM_SECRET, param.getSecret()));
        params.add(new BasicNameValuePair(Param.PARAM_TOKEN,param.getToken()));
        params.add(new BasicNameValuePair(Param.PARAM_CONFID,param.getConfid()));
        params.add(new BasicNameValuePair(Param.PARAM_CONTACTID,param.getContactId()));
		return params;
	}

}
