/*
 * Collects one submission: the sender's mobile number, text, extra data, phone model, OS version,
 * client type and client version. The fields are set one by one through setters, and formParams
 * then writes them after key, secret and token in a fixed order.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 意见反馈参数，addFeedback与addClientLog共用
 */
public class FeedbackParam extends HttpParam {
	private String mobileNum;
	private String content;
	private String addition;
	private String phoneModel;
	private String osVer;
	private int clientType; // 1 = Android
	private String clientVer;

	public interface Param {
		String PARAM_MOBILE_NUM = "mobilenum";
		String PARAM_CONTENT = "content";
		String PARAM_ADDITION = "addition";
		String PARAM_PHONE_MODEL = "phonemodel";
		String PARAM_OS_VER = "osver";
		String PARAM_CLIENT_TYPE = "clienttype";
		String PARAM_CLIENT_VER = "clientver";
	}

	/**
	 * key and secret are the HttpMethod constants; the caller sets the token.
	 */
	public FeedbackParam() {
		// The no-argument super leaves token null, so formParams sends a null token pair unless
		// setToken runs first.
		super();
		key = HttpMethod.KEY;
		secret = HttpMethod.SECRET;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setAddition(String addition) {
		this.addition = addition;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public void setOsVer(String osVer) {
		this.osVer = osVer;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public void setClientVer(String clientVer) {
		this.clientVer = clientVer;
	}

	public static List<NameValuePair> formParams(FeedbackParam param) {
		List<NameValuePair> params = tokenParams(param);
		// Unset string fields are still added, as pairs with null values, rather than left out.
		params.add(new BasicNameValuePair(Param.PARAM_MOBILE_NUM, param.mobileNum));
		params.add(new BasicNameValuePair(Param.PARAM_CONTENT, param.content));
		params.add(new BasicNameValuePair(Param.PARAM_ADDITION, param.addition));
		params.add(new BasicNameValuePair(Param.PARAM_PHONE_MODEL, param.phoneModel));
		params.add(new BasicNameValuePair(Param.PARAM_OS_VER, param.osVer));
		// clientType is always sent, as "0" when never set, since an int field defaults to 0.
		params.add(new BasicNameValuePair(Param.PARAM_CLIENT_TYPE, String.valueOf(param.clientType)));
		params.add(new BasicNameValuePair(Param.PARAM_CLIENT_VER, param.clientVer));
		return params;
	}
}
