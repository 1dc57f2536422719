package com.evlavel.mobile.api.vo;

/*
 * 用户联系人列表
 */

public class UserLinksInfo {

	/**
	 * Plain public fields; strings start empty and numbers zero, so an unset State or LoginType
	 * reads 0.
	 */
	public String MobileNum = new String();	//PV手机号

	public String ContId = new String();		//联系人ID

	public String UserId = new String();		//所属用户ID

	public String ContName = new String();	//联系人名

	public int GroupId;		//联系人所属组ID

	public String GroupName = new String();	//所属组名

	public String TelNum = new String();		//电话号码

	public String TtNum = new String();		//通讯通号码

	public String FaxNum = new String();		//传真号码

	public String AreaCode = new String();	//区域码

	public String Email = new String();		//邮箱

	public int State;				//联系人状态

	public String OldContName = new String();	//原始联系人名

	public int LoginType;			//登陆类型		

	public int IsSys;				//是否系统派送

}
