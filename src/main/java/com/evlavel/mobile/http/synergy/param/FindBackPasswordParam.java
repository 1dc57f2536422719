/*
 * Collects what a password recovery request needs, namely the user id, mobile number, verification
 * code and new password, and converts it into form pairs. The constructor copies key and secret
 * from HttpMethod and stores the four arguments. formParams reads the values back through the
 * getters, so later setter calls change what is sent.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 找回密码参数类，配置相关参数及响应
 *
 */
public class FindBackPasswordParam extends HttpParam {

    /**
     * Field names sent on the wire; the user id and mobile number go out in lowercase as userid
     * and mobilenum.
     */
    public interface Param {
        String PARAM_KEY = "key";
        String PARAM_SECRET = "secret";
        String PARAM_USERID = "userid";
        String PARAM_MOBILENUM = "mobilenum";
        String PARAM_CODE = "code";
        String PARAM_OLDPWD = "oldpassword";
        String PARAM_NEWPWD = "newpassword";
    }

	private String userId;
	private String mobileNum;
	private String code;
	private String oldPassword;
	private String newPassword;

    public interface ResponseJsonNode{
        String BaseNode = "result";
    }
    /**
     * 找回密码参数类
     * @param userid 用户userID
     * @param mobilenum  手机号
     * @param code  验证码
     * @param newpwd 新密码
     */
	public FindBackPasswordParam(String userid,String mobilenum,String code,String newpwd){
		super();
		this.key= HttpMethod.KEY;
		this.secret= HttpMethod.SECRET;
		// Field names differ in case from the lowercase parameter names, so these assignments
		// without this. still reach the fields userId, mobileNum and newPassword.
		userId=userid;
		mobileNum=mobilenum;
		this.code=code;
		newPassword=newpwd;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getMobileNum() {
		return mobileNum;
	}
	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getOldPassword() {
		return oldPassword;
	}
	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}
	public String getNewPassword() {
		return newPassword;
	}
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

    /**
     * Returns six pairs in order key, secret, userid, mobilenum, code, newpassword; any of them
     * still null goes in as a null-valued pair.
     */
    public static List<NameValuePair> formParams(FindBackPasswordParam param) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(Param.PARAM_KEY, param.getKey()));
		params.add(new BasicNameValuePair(Param.PARAM_SECRET, param.getSecret()));
        params.add(new BasicNameValuePair(Param.PARAM_USERID, param.getUserId()));
        params.add(new BasicNameValuePair(Param.PARAM_MOBILENUM, param.getMobileNum()));
        params.add(new BasicNameValuePair(Param.PARAM_CODE, param.getCode()));
        params.add(new BasicNameValuePair(Param.PARAM_NEWPWD, param.getNewPassword()));
		return params;
	}

}
