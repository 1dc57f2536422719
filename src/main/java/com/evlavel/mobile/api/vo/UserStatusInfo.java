/*
 * Holds one user status update as public fields; its strings start null, not empty.
 */
package com.evlavel.mobile.api.vo;

/**
 * 用户状态信息
 */
public class UserStatusInfo {
	public String PhoneNum;
	public String ContId;
	public String UserId ;//用户ID号
	public int	State;		//联系人状态
	public int	LoginType;	//用户登陆类型
}
