/*
 * Groups an SMS verification request: mobile, type, code, password and recommendmb.
 */
package com.evlavel.mobile.api.vo;

/**
 * 
 * 类说明:短信验证码
 */
public class RegisterVerify {
	public String mobile;
	public int type;
	public String verifyCode;
	public String userPwd;
	
	public String recommendmb; 
}
