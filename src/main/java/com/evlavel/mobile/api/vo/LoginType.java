package com.evlavel.mobile.api.vo;

/*
 * 登陆类型
 * 
 */
public enum LoginType {
	/**
	 * Reordering these constants changes their ordinal() values.
	 */
	OFFLOGIN,  	//离线
	PCLOGIN,	//PC登陆
	MLOGIN,		//手机登陆
	BOTHLOGIN	//PC和手机同时登陆
}
