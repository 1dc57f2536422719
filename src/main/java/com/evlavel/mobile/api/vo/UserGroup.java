package com.evlavel.mobile.api.vo;

/*
 * 用户分组信息
 */

public class UserGroup {

	/**
	 * String fields start empty; there are no accessors or null checks.
	 */
	public String UserId = new String();			//用户ID

	public int GroupId;			//组ID

	public String GroupName = new String();		//组名

	public long SN;					//SN

	public String CreateTime = new String();		//创建时间

	public String Memo = new String();			//备注

	public int PublicFlag;		//公共标识	

}
