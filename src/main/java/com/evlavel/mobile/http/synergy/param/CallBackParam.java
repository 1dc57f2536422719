/*
 * Carries the fields for two related requests: placing a call-back between two numbers and
 * querying a call-back task's state. The four-argument constructor fills both numbers, the user id
 * and the token for formParams. The two-argument one fills only the task id and token beyond key
 * and secret, for formParamsState. Both constructors copy key and secret from HttpMethod, and each
 * static builder reads the instance back through its getters into a new list of form pairs.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 一呼回拨参数类，配置相关参数及响应
 *
 */
public class CallBackParam extends HttpParam {

    /**
     * The caller's own number and the called number go out under the field names acall and bcall,
     * not under mobile-number names.
     */
    public interface Param {
        String PARAM_KEY = "key";
        String PARAM_SECRET = "secret";
        String PARAM_MOBILE_NUM = "acall";
        String PARAM_BACK_MOBILE_NUM = "bcall";
        String PARAM_TOKEN = "token";
        String PARAM_TASKID = "taskid";
    }


	private String mobileNum;
	private String backmobileNum;
	private String userid;
	private String taskid;


    public interface ResponseJsonNode{
        String BaseNode = "result";
    }

    /**
     * 一呼回拨参数类
     * @param mobileNum 本用户手机号
     * @param backMobileNum  被呼叫用户手机号
     * @param userid   用户id
     * @param token  令牌
     */
	public CallBackParam(String mobileNum,String backMobileNum,String userid,String token){
		super();
		this.key= HttpMethod.KEY;
		this.secret= HttpMethod.SECRET;
		this.mobileNum=mobileNum;
		this.backmobileNum=backMobileNum;
		this.userid=userid;
		this.token = token;
	}
	/**
	 * Leaves both numbers and the user id null; formParamsState sends none of them, so this form
	 * pairs with that builder.
	 */
	public CallBackParam(String taskid,String token){
		super();
		this.key= HttpMethod.KEY;
		this.secret= HttpMethod.SECRET;
		this.taskid=taskid;

		this.token = token;
	}
	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getTaskid() {
		return taskid;
	}
	public void setTaskid(String taskid) {
		this.taskid = taskid;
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
	public String getMobileNum() {
		return mobileNum;
	}
	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}
	public String getBackmobileNum() {
		return backmobileNum;
	}
	public void setBackmobileNum(String backmobileNum) {
		this.backmobileNum = backmobileNum;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}



    /**
     * Sends six pairs: key, secret, both numbers, token and task id. An instance built with the
     * four-argument constructor has a null task id, which goes in as a null-valued pair.
     */
    public static List<NameValuePair> formParams(CallBackParam param) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(Param.PARAM_KEY, param.getKey()));
		params.add(new BasicNameValuePair(Param.PARAM_SECRET, param.getSecret()));
        params.add(new BasicNameValuePair(Param.PARAM_MOBILE_NUM,param.getMobileNum()));
        params.add(new BasicNameValuePair(Param.PARAM_BACK_MOBILE_NUM,param.getBackmobileNum()));
        params.add(new BasicNameValuePair(Param.PARAM_TOKEN,param.getToken()));

        params.add(new BasicNameValuePair(Param.PARAM_TASKID,param.getTaskid()));
		return params;
	}

    /**
     * Sends only key, secret, task id and token, with task id placed before token, the reverse of
     * their order in formParams.
     */
    public static List<NameValuePair> formParamsState(CallBackParam param) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(Param.PARAM_KEY, param.getKey()));
        params.add(new BasicNameValuePair(Param.PARAM_SECRET, param.getSecret()));


        params.add(new BasicNameValuePair(Param.PARAM_TASKID,param.getTaskid()));
        params.add(new BasicNameValuePair(Param.PARAM_TOKEN,param.getToken()));
        return params;
    }
}
