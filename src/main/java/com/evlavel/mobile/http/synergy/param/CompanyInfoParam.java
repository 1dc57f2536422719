/*
 * Builds the form for looking up a user by mobile number. The constructor stores the number and
 * copies key and secret from HttpMethod, and getUserByMobileNum reads them back as pairs with a
 * fixed channel value appended.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 通讯录参数类
 *
 */
public class CompanyInfoParam extends HttpParam {


	private String mobileNum;

    /**
     * Named like the builder method below; inside that method, getUserByMobileNum.Param refers to
     * this interface.
     */
    public interface getUserByMobileNum {
        interface Param {
            String PARAM_KEY = "key";
            String PARAM_SECRET = "secret";
            String PARAM_MOBILE_NUM = "mobilenum";
            String PARAM_CHANNAL = "channal";
        }

        interface ResponseJsonNode{
            String BaseNode = "result";
        }
    }
    public CompanyInfoParam(String mobileNum){
		super();
		this.key= HttpMethod.KEY;
		this.secret= HttpMethod.SECRET;
		this.mobileNum=mobileNum;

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

	/**
	 * Returns four pairs in order key, secret, mobilenum, channal; a number changed with
	 * setMobileNum before this call is the one sent.
	 */
	public static List<NameValuePair> getUserByMobileNum(CompanyInfoParam param) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(getUserByMobileNum.Param.PARAM_KEY, param.getKey()));
		params.add(new BasicNameValuePair(getUserByMobileNum.Param.PARAM_SECRET, param.getSecret()));
        params.add(new BasicNameValuePair(getUserByMobileNum.Param.PARAM_MOBILE_NUM,param.getMobileNum()));
        params.add(new BasicNameValuePair(getUserByMobileNum.Param.PARAM_CHANNAL,"evlavel"));

		return params;
	}

}
