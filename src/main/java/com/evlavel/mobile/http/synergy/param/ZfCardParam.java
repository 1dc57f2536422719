/*
 * Prepares a prepaid-card recharge request. The constructor stores the token, mobile number, card
 * number and card password, and prepaidCardParams turns them into seven form pairs. The card
 * password itself is never placed in the list. Instead a digest computed by Coder.MD5 over the
 * card number and password together is sent, next to the plain card number and a fixed notifycode.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.base.HttpParam;
import com.evlavel.mobile.utils.Coder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ZfCardParam extends HttpParam{
	private String mobileNum;
	private String cardNo;
	private String cardPassword;
	
	
	public interface Param{
		public static String PARAM_KEY = "key";
		public static String PARAM_SECRET = "secret";
		public static String PARAM_TOKEN = "token";
		
		public static String PARAM_MOBILE_NUM = "mobilenum";
		public static String PARAM_CARD_NO = "cardno";
		public static String PARAM_CARD_PASSWORD = "cardpassword";
		public static String PARAM_NOTIFY_CODE = "notifycode";
	}
	
	public static List<NameValuePair> prepaidCardParams(ZfCardParam zfCardParam){
		String cardNo =  zfCardParam.getCardNo();
		String cardPassword = zfCardParam.getCardPassword();
		
		// the card password is sent as MD5 of "cardNo&cardPassword"
		String string = cardNo+"&"+cardPassword;
		
		// Example: card number "123" and password "456" give the string "123&456", and its bytes
		// from getBytes with the platform default charset are what Coder.MD5 digests. A null card
		// number would produce "null&456" through string concatenation.
		byte[] dataByte =  string.getBytes(); 
		String ZF_CARD_NO_PW = Coder.MD5(dataByte);
		
		List<NameValuePair> formParams = new ArrayList<NameValuePair>();
		formParams.add(new BasicNameValuePair(Param.PARAM_KEY, zfCardParam.getKey()));
		formParams.add(new BasicNameValuePair(Param.PARAM_SECRET, zfCardParam.getSecret()));
		formParams.add(new BasicNameValuePair(Param.PARAM_TOKEN, zfCardParam.getToken()));
		formParams.add(new BasicNameValuePair(Param.PARAM_MOBILE_NUM, zfCardParam.getMobileNum()));
		// The card number is sent as it is, in addition to being part of the digest above.
		formParams.add(new BasicNameValuePair(Param.PARAM_CARD_NO, zfCardParam.getCardNo()));
		formParams.add(new BasicNameValuePair(Param.PARAM_CARD_PASSWORD, ZF_CARD_NO_PW));
		// Fixed literal that is the same on every call and not taken from the instance.
		formParams.add(new BasicNameValuePair(Param.PARAM_NOTIFY_CODE, "prepaid_card"));
		return formParams; 
	}
	
	/**
	 * Unlike the token-only constructors, this calls the no-argument superclass constructor and
	 * sets key and secret from HttpMethod constants and the token itself.
	 */
	public ZfCardParam(String token,String mobileNum,String cardNo,String cardPassword) {
		super();
		key = HttpMethod.KEY;
		secret = HttpMethod.SECRET;
		this.token = token;
		this.mobileNum = mobileNum;
		this.cardNo = cardNo;
		this.cardPassword = cardPassword;
	}

	/**
	 * These overrides read and write the same inherited fields directly and add no behaviour
	 * beyond plain access.
	 */
	@Override
	public String getKey() {
		return key;
	}

	@Override
	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public String getSecret() {
		return secret;
	}

	@Override
	public void setSecret(String secret) {
		this.secret = secret;
	}

	@Override
	public String getToken() {
		return token;
	}

	@Override
	public void setToken(String token) {
		this.token = token;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardPassword() {
		return cardPassword;
	}

	public void setCardPassword(String cardPassword) {
		this.cardPassword = cardPassword;
	}
}
