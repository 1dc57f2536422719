package com.evlavel.mobile.api.vo;

import java.util.ArrayList;

/*
 * 会议创建信息
 */

public class ConfBaseInfo {

	/**
	 * Plain public fields with no accessors; strings start empty, so unset text reads as empty,
	 * not null.
	 */
	public long ConfId;			//会议号码

	public String ConfTitle = new String();					   //会议主题

	public int Duration;										    //会议时长

	public String ConfStartTime = new String();	//会议开始时间

	public byte ConfType;												    //会议类型

	public byte MediaType;												    //媒体类型

	public byte IsLock;												    //是否锁定

	public byte IsAllMute;											    //是否全体静音

	public byte ConfState;	//0 未开始 1 进行中 2 已取消 3 已结束	

	public String UserId = new String();										//用户账号

	public String OrgId = new String();										//组织号

	public String Passwd = new String();										//会议密码

	public String ChairPasswd = new String();								    //主席密码

	public byte IsAllForbidVideo;	// 0 不操作，保持原状  1 全体可以查看视频 2 全体不可以查看视频
	
	public byte MaxMember;
	
	public byte MediaState;

	public String CreateUserName = new String();							//会议创建人姓名

	/**
	 * Member starts as an empty, non-null list that callers fill in place.
	 */
	public ArrayList<MeetingMem> Member = new ArrayList<MeetingMem>();//会议成员
	
	
}
