package com.evlavel.mobile.api.vo;

/*
 * 联系人信息
 * 
 */

public class UserCompanyLinksInfo {

	/**
	 * OrgId and DepId are int here, while other classes hold OrgId as a String.
	 */
	public int OrgId;	//公司id
	
	public int DepId;	//部门id

	public String DepName = new String();	//部门名称

	public String Id = new String();		//用户ID

	public String Name = new String();	//用户名

	public String Mobile = new String();	//手机号码

	public String TelNum = new String();	//电话号码

	public String TtNum = new String();	//转讯通

	public int Status;	//状态
}
