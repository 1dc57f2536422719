/*
 * Holds the fields for an automatic registration request and flattens them into an ordered list of
 * form name-value pairs. The constructor fills key and secret from HttpMethod and takes the mobile
 * number and password. Version name and phone model stay null until their setters are called. The
 * static formParams reads everything back through the getters, so values set after construction
 * are what get sent.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 自动注册参数类，配置相关参数及响应
 *
 */
public class AutoRegisterParam extends HttpParam {

    /**
     * Form field names used by formParams; each string is what goes on the wire, so keep the
     * spelling exactly as it stands, including channal.
     */
    public interface Param {
        String PARAM_KEY = "key";
        String PARAM_SECRET = "secret";
        String PARAM_MOBILE_NUM = "mobilenum";
        String PARAM_PASSWORD = "password";
        String PARAM_PHONE_MODEL = "phonemodel";
        String PARAM_CHANNAL = "channal";
        String PARAM_VERSION_NAME = "versionname";
    }


	private String mobileNum;
	private String password;
	private String versionName;
	private String phoneModel;

    public interface ResponseJsonNode{
        String BaseNode = "executeResult";
    }

    /**
     * 自动注册参数类
     * @param mobileNum 手机号
     * @param password 密码
     */
	public AutoRegisterParam(String mobileNum,String password){
		super();
		// key and secret are inherited fields; every new instance carries the HttpMethod constants
		// unless setKey or setSecret replaces them later.
		this.key= HttpMethod.KEY;
		this.secret= HttpMethod.SECRET;
		this.mobileNum=mobileNum;
		this.password=password;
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
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

    /**
     * Builds seven pairs in a fixed order; a field still null at call time, such as an unset phone
     * model, is passed through as a pair with a null value rather than skipped.
     */
    public static List<NameValuePair> formParams(AutoRegisterParam param) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(Param.PARAM_KEY, param.getKey()));
		params.add(new BasicNameValuePair(Param.PARAM_SECRET, param.getSecret()));
        params.add(new BasicNameValuePair(Param.PARAM_MOBILE_NUM,param.getMobileNum()));
        params.add(new BasicNameValuePair(Param.PARAM_PASSWORD,param.getPassword()));
        params.add(new BasicNameValuePair(Param.PARAM_VERSION_NAME,param.getVersionName()));
        params.add(new BasicNameValuePair(Param.PARAM_PHONE_MODEL,param.getPhoneModel()));
        // The channel value is a fixed literal rather than a field, so no setter can change it per
        // instance.
        params.add(new BasicNameValuePair(Param.PARAM_CHANNAL,"evlavel"));

		return params;
	}

}
