/*
 * Builds the form fields of a verification-code request. The constructor fills the inherited key
 * and secret from HttpMethod constants and fixes the product type, and the static formParams reads
 * an instance back through its getters into a list of name-value pairs. No token is set here, so
 * the request carries only key, secret, mobile number, type and product type.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestVerifyCodeParam extends HttpParam{		
	private String userid;
	private String mobilenum;
	private String type;
	/**
	 * Set only in the constructor and has no setter, so every instance sends producttype "1".
	 */
	private String productType;
	
	public interface Param{
		public static String PARAM_KEY = "key";
		public static String PARAM_USERID = "userid";
		public static String PARAM_MOBILENUM = "mobilenum";
		public static String PARAM_TYPE = "type";
		public static String PARAM_PRODUCTTYPE = "producttype";
		public static String PARAM_SECRET = "secret";
	}
	
	/**
	 * Node name the caller reads this request's reply from.
	 */
	public interface ResponseJsonNode{
		String BaseNode = "result";
	}
	
	/**
	 * Adds five pairs in a fixed order. Values come straight from the getters with no null or
	 * empty checks, so an unset mobile number or type is passed on as it is.
	 */
	public static List<NameValuePair> formParams(RequestVerifyCodeParam requestVerifyCode){
		List<NameValuePair> formParams = new ArrayList<NameValuePair>();
		formParams.add(new BasicNameValuePair(Param.PARAM_KEY, requestVerifyCode.getKey()));
		formParams.add(new BasicNameValuePair(Param.PARAM_MOBILENUM, requestVerifyCode.getMobilenum()));
		formParams.add(new BasicNameValuePair(Param.PARAM_TYPE, requestVerifyCode.getType()));
		formParams.add(new BasicNameValuePair(Param.PARAM_SECRET, requestVerifyCode.getSecret()));
		formParams.add(new BasicNameValuePair(Param.PARAM_PRODUCTTYPE, requestVerifyCode.getProductType()));
		return formParams; 
	}
	
	// userid is accepted but not sent with the request
	public RequestVerifyCodeParam(String userid, String mobilenum,
			String type) {
		// Calls the no-argument superclass constructor, so key and secret are assigned here
		// instead of being passed up.
		super();
		key = HttpMethod.KEY;
		secret = HttpMethod.SECRET;
		this.userid = userid;
		this.mobilenum = mobilenum;
		this.type = type;
		productType = String.valueOf("1");
	}
	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getProductType() {
		return productType;
	}

	public String getMobilenum() {
		return mobilenum;
	}
	public void setMobilenum(String mobilenum) {
		this.mobilenum = mobilenum;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
