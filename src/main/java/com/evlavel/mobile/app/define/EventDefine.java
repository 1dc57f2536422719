/*
 * Lookup tables, built once when the class is first initialized, tie numeric command codes to
 * result codes and to activity classes listed against them. Two flat arrays pair a command code
 * with a result code: one for notifications (commands 51 to 61) and one for responses.
 * rspCmdcodeStatus lists twenty response command codes in a fixed order: 1 to 10, then 16, then 11
 * to 15 and 31 to 34. The two EventParam arrays regroup those pairs per command, adding a label
 * and fully qualified activity names from Class.getName(). All arrays are public, static and
 * non-final, so every caller shares one mutable copy.
 */
package com.evlavel.mobile.app.define;

import com.evlavel.mobile.app.bean.EventCmdCode;
import com.evlavel.mobile.app.bean.EventErrorParam;
import com.evlavel.mobile.app.bean.EventParam;
import com.evlavel.mobile.ui.activity.CallWattingActivity;
import com.evlavel.mobile.ui.activity.ChangePasswordActivity;
import com.evlavel.mobile.ui.activity.CloudContactEditActivity;
import com.evlavel.mobile.ui.activity.ContactsMainListActivity;
import com.evlavel.mobile.ui.activity.GetBackPasswordActivity;
import com.evlavel.mobile.ui.activity.GetBackPasswordConfirmActivity;
import com.evlavel.mobile.ui.activity.LogonActivity;
import com.evlavel.mobile.ui.activity.MeetingAddNewActivity;
import com.evlavel.mobile.ui.activity.MeetingCurrentListActivity;
import com.evlavel.mobile.ui.activity.MeetingRoomInfoActivity;
import com.evlavel.mobile.ui.activity.RegisterActivity;
import com.evlavel.mobile.ui.activity.RegisterConfirmActivity;

/**
 * 消息定义类
 */
public class EventDefine {
	/**
	 * 异步消息
	 */
	public static EventCmdCode[] rspCmdcodeStatus ={
			new EventCmdCode(1),
			new EventCmdCode(2),
			new EventCmdCode(3),
			new EventCmdCode(4),
			new EventCmdCode(5),
			new EventCmdCode(6),
			new EventCmdCode(7),
			new EventCmdCode(8),
			new EventCmdCode(9),
			new EventCmdCode(10),
			new EventCmdCode(16),
			new EventCmdCode(11),
			new EventCmdCode(12),
			new EventCmdCode(13),
			new EventCmdCode(14),
			new EventCmdCode(15),
			new EventCmdCode(31),
			new EventCmdCode(32),
			new EventCmdCode(33),
			new EventCmdCode(34),
			
	};
	/**
	 * 通知消息
	 */
	public static EventErrorParam[] notifyErrorParams ={
			new EventErrorParam(51, 302),//G_HTTP_NOTIFY_CMD_STRING_MEMBERSTATE_CALLING
			new EventErrorParam(51, 303),//G_HTTP_NOTIFY_CMD_STRING_MEMBERSTATE_CALLED
			new EventErrorParam(51, 312),//G_HTTP_NOTIFY_CMD_STRING_MEMBERSTATE_CALLFAILURE
			new EventErrorParam(51, 304),//G_HTTP_NOTIFY_CMD_STRING_MEMBERSTATE_PARTICIPATE
			new EventErrorParam(51, 305),//G_HTTP_NOTIFY_CMD_STRING_MEMBERSTATE_DROPEDOUT
			new EventErrorParam(51, 307),//G_HTTP_NOTIFY_CMD_STRING_MEMBERSTATE_SHUTUP
			new EventErrorParam(51, 308),//G_HTTP_NOTIFY_CMD_STRING_MEMBERSTATE_MUTE
			new EventErrorParam(51, 309),//G_HTTP_NOTIFY_CMD_STRING_MEMBERSTATE_OFFLINE
			new EventErrorParam(51, 413),//G_HTTP_NOTIFY_CMD_STRING_MEMBERSTATE_MEMBERCOUNTLIMIT
			new EventErrorParam(51, 329),//G_HTTP_NOTIFY_CMD_STRING_MEMBERSTATE_JOIN_MEETING_FAILD
			new EventErrorParam(51, 321),//G_HTTP_NOTIFY_CMD_STRING_MEMBERSTATE_END_MEETING
			new EventErrorParam(52, 322),//G_HTTP_NOTIFY_CMD_STRING_CANCEL_MEETING
			new EventErrorParam(53, 320),//G_HTTP_NOTIFY_CMD_STRING_KICK_MEMBER
			new EventErrorParam(54, 318),//G_HTTP_NOTIFY_CMD_STRING_DELAY_MEETING
			new EventErrorParam(56, 0 ),  //0  Nobody pick up
			new EventErrorParam(56, 1 ),  //1  Busy here
			new EventErrorParam(56, 2 ),  //2  Temporary failure
			new EventErrorParam(56, 3 ),  //3  Decline due to DND
			new EventErrorParam(56, 4 ),  //4  Call transfer
			new EventErrorParam(56, 5 ),  //5  Hangup due to network error
			new EventErrorParam(56, 6 ),  //6  User offline
			new EventErrorParam(56, 7 ),  //7  Already logged
			new EventErrorParam(56, 8 ),  //8  Decline due to individual preference on CG
			new EventErrorParam(57, 10000 ),  //G_RC_CALL_ERROR_NO_RESPONSE(10000)    :
			new EventErrorParam(57, 10001 ),  //G_RC_CALL_ERROR_FORBIDDEN(10001)  :
			new EventErrorParam(57, 10002 ),  //G_RC_CALL_ERROR_ADDRESS_INCOMPLETE(10002) :
			new EventErrorParam(57, 10005 ),  //G_RC_CALL_ERROR_BUSY_HERE(10005) :
			new EventErrorParam(57, 10007 ),  //G_RC_CALL_ERROR_REQUEST_TERMINATED(10007) :
			new EventErrorParam(57, 10045 ),  //10045  No available channel
			new EventErrorParam(57, 10046 ),  //10046 Parameter failure
			new EventErrorParam(57, 10047 ),  //10047 Invalid parameter
			new EventErrorParam(57, 10052 ),  //10052     G_RC_CALL_ERROR_CALLER_OFFLINE:
			new EventErrorParam(57, 10003 ),  //G_RC_CALL_ERROR_UNSUPPORTED_MEDIA(10003) :
			new EventErrorParam(57, 10004 ),  //G_RC_CALL_ERROR_BAD_EXTENSION(10004) :
			new EventErrorParam(57, 10006 ),  //G_RC_CALL_ERROR_SERVER_INTERNAL(10006) :
			new EventErrorParam(57, 10008 ),  //G_RC_CALL_ERROR_UNAVAILABLE(10008)    :
			new EventErrorParam(57, 10009 ),  //G_RC_CALL_ERROR_BEEN_CALLED(10009)    :
			new EventErrorParam(57, 10010 ),  //G_RC_CALLISBUSY(10010)    :
			new EventErrorParam(57, 10011 ),  //G_RC_CALL_ERROR_CALL_PEER_OPERATE(10011)  :
			new EventErrorParam(57, 10012 ),  //G_RC_CALL_ERROR_SERVER_BUSY(10012)    :
			new EventErrorParam(57, 10013 ),  //G_RC_CALL_ERROR_CALL_POP_MEDIA(10013) :
			new EventErrorParam(57, 10014 ),  //G_RC_CALL_ERROR_CALL_PAUSE_MEDIA(10014)    :
			new EventErrorParam(57, 10015 ),  //G_RC_CALL_ERROR_CALL_DELETE_MEDIA(10015) :
			new EventErrorParam(57, 10016 ),  //G_RC_CALL_ERROR_CALL_MEDIA_MOBILE(10016)  :
			new EventErrorParam(57, 10017 ),  //G_RC_CALL_ERROR_CALL_ADD_MEDIA(10017) :
			new EventErrorParam(57, 10018 ),  //G_RC_CALL_ERROR_CALL_PAUSE_KEEP(10018)    :
			new EventErrorParam(57, 10019 ),  //G_RC_CALL_ERROR_CALL_RECORDER(10019)  :
			new EventErrorParam(57, 10020 ),  //G_RC_CALL_ERROR_CALL_TRANSFERCALL(10020)  :
			new EventErrorParam(57, 10021 ),  //G_RC_CALL_ERROR_CALL_CONSULTCALL(10021)   :
			new EventErrorParam(57, 10022 ),  //G_RC_CALL_ERROR_CALL_ONE_GETHER(10022)    :
			new EventErrorParam(57, 10023 ),  //G_RC_CALL_ERROR_NUMBERNAME(10023) :
			new EventErrorParam(57, 10024 ),  //G_RC_CALL_ERROR_CALL_OPERAT_RWARY(10024)  :
			new EventErrorParam(57, 10025 ),  //G_RC_CALL_ERROR_CALL_OPERAT_THREE_PTY(10025)   :
			new EventErrorParam(57, 10026 ),  //G_RC_CALL_ERROR_CALL_OPERAT_IDLE_INST(10026)   :
			new EventErrorParam(57, 10027 ),  //G_RC_CALL_ERROR_CALL_OPERAT_HOLD(10027)    :
			new EventErrorParam(57, 10028 ),  //G_RC_CALL_ERROR_CALL_OPERAT_STOP(10028)    :
			new EventErrorParam(57, 10029 ),  //G_RC_CALL_ERROR_CALL_AUTO_ANSWER_OFF10029)    :
			new EventErrorParam(57, 10030 ),  //G_RC_CALL_ERROR_CALL_OPERAT_QUERY_INST(10030)  :
			new EventErrorParam(57, 10031 ),  //G_RC_CALL_ERROR_CALL_OPERAT_CAMERA(10031) :
			new EventErrorParam(57, 10032 ),  //G_RC_CALL_ERROR_CALL_OPERAT_ZOOM(10032)   :
			new EventErrorParam(57, 10033 ),  //G_RC_CALL_ERROR_CALL_OPERAT_PRESET(10033)  :
			new EventErrorParam(57, 10034 ),  //G_RC_CALL_ERROR_CALL_OPERAT_PTZ(10034)    :
			new EventErrorParam(57, 10035 ),  //G_RC_CALL_ERROR_CALL_OFFER_ADD(10035) :
			new EventErrorParam(57, 10036 ),  //G_RC_CALL_ERROR_CALL_OPERAT_VIDEOADAPTION(10036)   :
			new EventErrorParam(57, 10037 ),  //G_RC_CALL_ERROR_CALL_REPEAT_HOLD(10037)    :
			new EventErrorParam(57, 10038 ),  //G_RC_CALL_ERROR_CALL_LIMITED_CAMERA_OPERAT(10038)  :
			new EventErrorParam(57, 10039 ),  //G_RC_CALL_ERROR_CALL_OPERAT_MUTE(10039)    :
			new EventErrorParam(57, 10040 ),  //G_RC_CALL_ERROR_CALL_OPERAT_VOLUME(10040)  :
			new EventErrorParam(57, 10041 ),  //G_RC_CALL_ERROR_CALL_CANNOT_STREAM(10041)  :
			new EventErrorParam(57, 10042 ),  //G_RC_CALL_ERROR_CALL_REPEAT_MUTE(10042)    :
			new EventErrorParam(57, 10043 ),  //G_RC_CALL_ERROR_CALL_NOT_SIP(10043)    :
			new EventErrorParam(57, 10044 ),  //G_RC_CALL_ERROR_CALL_OPERAT_MEDIA(10044)   :
			new EventErrorParam(57, 10047 ),  //G_RC_CALL_ERROR_CALL_OPERAT_INVALID_ARGUMENT(10047)
			new EventErrorParam(57, 10048 ),  //G_RC_CALL_ERROR_CALL_OPERATION_RESOURCE_PRESENCE(10048):
			new EventErrorParam(57, 10049 ),  //G_RC_CALL_ERROR_CALL_OPERATION_NO_RESOURCE(10049)  : 
			new EventErrorParam(57, 10050 ),  //G_RC_CALL_ERROR_CALL_OPERATION_AUTHORTIME_OUT(10050)   :
			new EventErrorParam(57, 10051 ),  //G_RC_CALL_ERROR_CALL_OPERATION_FIRST_WATI(10051)   :
			new EventErrorParam(57, 10083 ),  //G_RC_CALL_ERROR_CALL_OPERATION_USER_NOT_ALLOW(10083)   :
			new EventErrorParam(57, 10064 ),  //G_RC_CALL_ERROR_CALL_OPERATION_PEER_NULL(10064)    : 
			new EventErrorParam(57, 10087 ),  //G_RC_CALL_ERROR_CALL_OPERATION_CG_OFFLINE(10087)       :
			new EventErrorParam(57, 10061 ),  //G_RC_CALL_ERROR_MEETING_INVITE_COUNT_MAX(10061)        :
			new EventErrorParam(57, 10062 ),  //G_RC_CALL_ERROR_MEETING_JOIN_COUNT_MAX(10062)  :
			new EventErrorParam(57, 10063 ),  //G_RC_CALL_ERROR_MEETING_PASSWORD_ERROR(10063)         :
			new EventErrorParam(57, 10064 ),  //G_RC_CALL_ERROR_MEETING_NOT_FOUND(10064)       :
			new EventErrorParam(57, 10065 ),  //G_RC_CALL_ERROR_MEETING_NOT_START(10065)       :
			new EventErrorParam(57, 10066 ),  //G_RC_CALL_ERROR_MEETING_FULL_LINE(10066)       :
			new EventErrorParam(57, 10067 ),  //G_RC_CALL_ERROR_CONFERENCE_CREATE_ERROR(10067)         :
			new EventErrorParam(57, 10404 ),  //G_RC_CALL_ERROR_NOT_FOUND(10404)       :
			new EventErrorParam(57, 10081 ),  //G_RC_CALL_ERROR_NOT_MOBILE(10081)      :
			new EventErrorParam(57, 10083 ),  //G_RC_CALL_ERROR_USER_NOT_ALLOW(10083)  :
			new EventErrorParam(57, 10085 ),  //G_RC_CALL_ERROR_NO_CG(10085)   :
			new EventErrorParam(57, 10086 ),  //G_RC_CALL_ERROR_CG_OUT_LINE(10086)     :
			new EventErrorParam(57, 10088 ),  //G_RC_CALL_ERROR_NAME_NOT_EQUAL(10088)  : 
			new EventErrorParam(57, 414 ),   //G_RC_CALL_ERROR_CALL_LIST_NULL(414): 
			new EventErrorParam(61, 313 ),  //G_HTTP_NOTIFY_CMD_STRING_ELESEAMEMBER
	};
	/**
	 * Groups the notification pairs by command. Each EventParam holds the command code, a Chinese
	 * label, result entries built from an int and an empty string, and the activity class names
	 * listed for that command. Commands 51 to 54 list only MeetingRoomInfoActivity, while 56 and
	 * 57 list CallWattingActivity and ContactsMainListActivity. Command 61, paired with result 313
	 * in notifyErrorParams, has no entry here. Command 57's result codes are listed in a different
	 * order than in notifyErrorParams, so an index in one array does not point at the same code in
	 * the other.
	 */
	public static EventParam[] notifyEventParams={
			new EventParam(51,"会议成员状态通知",new EventErrorParam[]{
				new EventErrorParam(302,""),
				new EventErrorParam(303,""),
				new EventErrorParam(312,""),
				new EventErrorParam(304,""),
				new EventErrorParam(305,""),
				new EventErrorParam(307,""),
				new EventErrorParam(308,""),
				new EventErrorParam(309,""),
				new EventErrorParam(413,""),
				new EventErrorParam(329,""),
				new EventErrorParam(321,""),
			},new String[]{
					MeetingRoomInfoActivity.class.getName(),
			}),
			new EventParam(52,"取消会议通知",new EventErrorParam[]{
				new EventErrorParam(322,""),
			},new String[]{
					MeetingRoomInfoActivity.class.getName(),
			}),
			new EventParam(53,"踢出会议通知",new EventErrorParam[]{
				new EventErrorParam(320,"")
			},new String[]{
					MeetingRoomInfoActivity.class.getName(),
			}),
			new EventParam(54,"延长会议通知",new EventErrorParam[]{
				new EventErrorParam(318,"")
			},new String[]{
					MeetingRoomInfoActivity.class.getName(),
			}),
			new EventParam(56,"回拨接续状态通知",new EventErrorParam[]{
				new EventErrorParam(0,"" ), 
				new EventErrorParam(1,""),
				new EventErrorParam(2,""),
				new EventErrorParam(3,""),
				new EventErrorParam(4,""),
				new EventErrorParam(5,""),
				new EventErrorParam(6,""),
				new EventErrorParam(7,""),
				new EventErrorParam(8,""),
			},new String[]{
				CallWattingActivity.class.getName(),
				ContactsMainListActivity.class.getName()
			}),
			new EventParam(57,"回拨结果通知",new EventErrorParam[]{
				new EventErrorParam(10000,"" ),
				new EventErrorParam(10001,""),
				new EventErrorParam(10002,""),
				new EventErrorParam(10003,""),
				new EventErrorParam(10004,""),
				new EventErrorParam(10006,""),
				new EventErrorParam(10008,""),
				new EventErrorParam(10009,""),
				new EventErrorParam(10010,""),
				new EventErrorParam(10011,""),
				new EventErrorParam(10012,""),
				new EventErrorParam(10013,""),
				new EventErrorParam(10014,""),
				new EventErrorParam(10015,""),
				new EventErrorParam(10016,""),
				new EventErrorParam(10017,""),
				new EventErrorParam(10018,""),
				new EventErrorParam(10019,""),
				new EventErrorParam(10020,""),
				new EventErrorParam(10021,""),
				new EventErrorParam(10022,""),
				new EventErrorParam(10023,""),
				new EventErrorParam(10024,""),
				new EventErrorParam(10025,""),
				new EventErrorParam(10026,""),
				new EventErrorParam(10027,""),
				new EventErrorParam(10028,""),
				new EventErrorParam(10029,""),
				new EventErrorParam(10030,""),
				new EventErrorParam(10031,""),
				new EventErrorParam(10032,""),
				new EventErrorParam(10033,""),
				new EventErrorParam(10034,""),
				new EventErrorParam(10035,""),
				new EventErrorParam(10036,""),
				new EventErrorParam(10037,""),
				new EventErrorParam(10038,""),
				new EventErrorParam(10039,""),
				new EventErrorParam(10040,""),
				new EventErrorParam(10041,""),
				new EventErrorParam(10042,""),
				new EventErrorParam(10043,""),
				new EventErrorParam(10044,""),
				new EventErrorParam(10048,""),
				new EventErrorParam(10049,""),
				new EventErrorParam(10050,""),
				new EventErrorParam(10051,""),
				new EventErrorParam(10005,""),
				new EventErrorParam(10007,""),
				new EventErrorParam(10045,""),
				new EventErrorParam(10046,""),
				new EventErrorParam(10047,""),
				new EventErrorParam(10083,""),
				new EventErrorParam(10064,""),
				new EventErrorParam(10087,""),
				new EventErrorParam(10052,""),
				new EventErrorParam(10061,""),
				new EventErrorParam(10062,""),
				new EventErrorParam(10063,""),
				new EventErrorParam(10064,""),
				new EventErrorParam(10065,""),
				new EventErrorParam(10066,""),
				new EventErrorParam(10067,""),
				new EventErrorParam(10404,""),
				new EventErrorParam(10081,""),
				new EventErrorParam(10083,""),
				new EventErrorParam(10085,""),
				new EventErrorParam(10086,""),
				new EventErrorParam(10088,""),
				new EventErrorParam(414,"")
			},new String[]{
				CallWattingActivity.class.getName(),
				ContactsMainListActivity.class.getName()
			}),
	};
	/**
	 * 响应消息
	 */
	public static EventErrorParam[] rspErrorParams ={
		new EventErrorParam(1, 209),//创建会议成功
		new EventErrorParam(1, 208),//创建会议失败
		new EventErrorParam(2, 210),//取消会议失败
		new EventErrorParam(2, 211),//取消会议成功
		new EventErrorParam(3, 224),//延长会议失败
		new EventErrorParam(3, 225),//延长会议成功
		new EventErrorParam(4, 212),
		new EventErrorParam(4, 213),
		new EventErrorParam(5, 214),
		new EventErrorParam(5, 215),
		new EventErrorParam(6, 216),//禁音失败
		new EventErrorParam(6, 217),//禁音成功
		new EventErrorParam(6, 218),
		new EventErrorParam(6, 219),
		new EventErrorParam(6, 220),
		new EventErrorParam(6, 221),
		new EventErrorParam(6, 222),
		new EventErrorParam(6, 223),
		new EventErrorParam(15, 226),//用户已提交呼叫请求，请稍后重试...
		new EventErrorParam(15, 227),//正在提交服务
		new EventErrorParam(7, 102),//操作云端联系人失败
		new EventErrorParam(7, 103),//操作云端联系人失败
		new EventErrorParam(7, 104),//删除云端联系人失败
		new EventErrorParam(7, 105),//删除云端联系人成功
		new EventErrorParam(7, 108),//修改云端联系人失败
		new EventErrorParam(7, 109),//修改云端联系人成功
		new EventErrorParam(7, 110),
		new EventErrorParam(7, 111),
		new EventErrorParam(7, 120),
		new EventErrorParam(9, 15),//修改密码失败
		new EventErrorParam(9, 16),//修改密码成功
		new EventErrorParam(10, 1),//获取验证码成功
		new EventErrorParam(10, 23),//获取验证码失败
		new EventErrorParam(11, 4),//注册失败
		new EventErrorParam(11, 5),//注册成功
		new EventErrorParam(11, 30),//注册验证码不正确
		new EventErrorParam(11, 31),//手机号码已经注册
		new EventErrorParam(11, 32),//渠道版本不存在(未找到相应版本)
		new EventErrorParam(12, 6),//找回密码失败
		new EventErrorParam(12, 7),//找回密码成功
		new EventErrorParam(16, 3),//获取找回密码的验证码成功
		new EventErrorParam(16, 2),//获取找回密码的验证码失败
		new EventErrorParam(16, 23),//获取注册验证码失败（通用）
		new EventErrorParam(13, 8),//登陆失败
		new EventErrorParam(13, 12),//登陆成功
		new EventErrorParam(14, 13),//立即注销成功
		new EventErrorParam(14, 14),//定时注销成功
		new EventErrorParam(31, 204),//获取会议成员列表失败
		new EventErrorParam(31, 205),//获取会议成员列表成功
		new EventErrorParam(32, 201),//获取会议列表成功
		new EventErrorParam(32, 200),//获取会议列表失败
		new EventErrorParam(34, 100),
		new EventErrorParam(34, 101),
		new EventErrorParam(33, 116),
		new EventErrorParam(33, 117)
	};
	/**
	 * Gives each response command a label, its result codes with non-empty display text, and the
	 * activity class names listed for it. Command 7 has two entries. In array order, the first
	 * lists CloudContactEditActivity with six results, and the second lists
	 * ContactsMainListActivity with only 104 and 105. Result 26 appears under commands 13, 1 and
	 * 2, though no pair in rspErrorParams uses 26. Command 10 names three activities,
	 * RegisterActivity, RegisterConfirmActivity and GetBackPasswordActivity. Command 16 names the
	 * two password-recovery activities.
	 */
	public static EventParam[] rspEventParams={
			new EventParam(13,"登陆",new EventErrorParam[]{
				new EventErrorParam(8,"登陆失败"),
				new EventErrorParam(12,"成功"),
				new EventErrorParam(26,"网络异常")
			},new String[]{
				LogonActivity.class.getName(),
			}),
			new EventParam(7,"操作云端联系人",new EventErrorParam[]{
				new EventErrorParam(102,"增加云端联系人失败"), 
				new EventErrorParam(103,"增加云端联系人失败"),
				new EventErrorParam(108,"修改云端联系人失败"),
				new EventErrorParam(109,"修改云端联系人成功"),
				new EventErrorParam(104,"删除云端联系人失败"),
				new EventErrorParam(105,"删除云端联系人成功"),
			},new String[]{
				CloudContactEditActivity.class.getName(),
			}),
			new EventParam(7,"操作云端联系人",new EventErrorParam[]{
				new EventErrorParam(104,"删除云端联系人失败"),
				new EventErrorParam(105,"删除云端联系人成功"),
			},new String[]{
					ContactsMainListActivity.class.getName(),
			}),
			new EventParam(1,"创建会议",new EventErrorParam[]{//创建会议成功 创建会议失败
				new EventErrorParam(209,"创建会议成功"),  
			    new EventErrorParam(208,"创建会议失败"),
			    new EventErrorParam(26,"网络异常"),
			},new String[]{
				MeetingAddNewActivity.class.getName(),
				MeetingRoomInfoActivity.class.getName(),
			}),
			new EventParam(2,"取消会议",new EventErrorParam[]{
				new EventErrorParam(211,"取消会议成功"),  
			    new EventErrorParam(210,"取消会议失败"),
			    new EventErrorParam(26,"网络异常"),
			},new String[]{
				MeetingRoomInfoActivity.class.getName(),
			}),
			new EventParam(3,"延长会议",new EventErrorParam[]{
				new EventErrorParam(225,"延长会议成功"),  
			    new EventErrorParam(224,"延长会议失败"),
			},new String[]{
					MeetingRoomInfoActivity.class.getName(),
			}),
			new EventParam(4,"邀请参与会议",new EventErrorParam[]{
				new EventErrorParam(213,"邀请会议成功"),  
			    new EventErrorParam(212,"邀请会议失败"),
			},new String[]{
					MeetingRoomInfoActivity.class.getName(),
			}),
			new EventParam(5,"踢出会议",new EventErrorParam[]{
				new EventErrorParam(215,"踢出会议成功"),  
			    new EventErrorParam(214,"踢出会议失败"),
			},new String[]{
					MeetingRoomInfoActivity.class.getName(),
			}),
			new EventParam(6,"设置与会者是否发言",new EventErrorParam[]{
				new EventErrorParam(217,"禁音成功"),  
			    new EventErrorParam(216,"禁音失败"),
			    new EventErrorParam(219,"取消禁音成功"),
			    new EventErrorParam(218,"取消禁音失败"),
			    new EventErrorParam(217,"取消禁音成功"),
			    new EventErrorParam(221,"全部禁音成功"),
			    new EventErrorParam(220,"全部禁音失败"),
			    new EventErrorParam(223,"取消全部禁音成功"),
			    new EventErrorParam(222,"取消全部禁音失败"),
			},new String[]{
					MeetingRoomInfoActivity.class.getName(),
			}),
			new EventParam(15,"呼叫",new EventErrorParam[]{//正在提交服务
				new EventErrorParam(227,"正在提交服务"),  
			    new EventErrorParam(226,"用户已提交呼叫请求，请稍后重试..."),//用户已提交呼叫请求，请稍后重试...
			},new String[]{
					CallWattingActivity.class.getName(),
			}),
			new EventParam(9,"修改密码",new EventErrorParam[]{
				new EventErrorParam(16,"修改密码成功"),  
			    new EventErrorParam(15,"修改密码失败"),
			},new String[]{
					ChangePasswordActivity.class.getName(),
			}),
			new EventParam(11,"注册用户",new EventErrorParam[]{
		    	new EventErrorParam(5,"注册成功"),
		    	new EventErrorParam(4,"注册失败"),
		    	new EventErrorParam(30,"注册验证码不正确"),
		    	new EventErrorParam(31,"手机号码已经注册"),
		    	new EventErrorParam(32,"渠道版本不存在(未找到相应版本)"),
			},new String[]{
					RegisterConfirmActivity.class.getName(),
			}),
			new EventParam(10,"获取注册验证码",new EventErrorParam[]{
				new EventErrorParam(1,"获取注册验证码成功"),
		    	new EventErrorParam(23,"获取注册验证码失败"),
			},new String[]{
					RegisterActivity.class.getName(),
					RegisterConfirmActivity.class.getName(),
					GetBackPasswordActivity.class.getName(),
			}),
			new EventParam(16,"获取找回密码验证码",new EventErrorParam[]{
				new EventErrorParam(3,"获取找回密码验证码成功"),
		    	new EventErrorParam(2,"获取找回密码验证码失败"),
		    	new EventErrorParam(23,"获取注册验证码失败"),
			},new String[]{
				GetBackPasswordActivity.class.getName(),
				GetBackPasswordConfirmActivity.class.getName(),
			}),
			new EventParam(12,"找回密码",new EventErrorParam[]{
				new EventErrorParam(7,"找回密码成功"),
		    	new EventErrorParam(6,"找回密码失败"),
			},new String[]{
					GetBackPasswordConfirmActivity.class.getName(),
			}),
			new EventParam(31,"查询会议成员列表",new EventErrorParam[]{
				new EventErrorParam(205,"获取会议成员列表成功"),
		    	new EventErrorParam(204,"获取会议成员列表失败"),
			},new String[]{
					MeetingRoomInfoActivity.class.getName(),
			}),
			new EventParam(32,"查询会议列表",new EventErrorParam[]{
				new EventErrorParam(201,"获取会议列表成功"),
		    	new EventErrorParam(200,"获取会议列表失败"),
			},new String[]{
				MeetingCurrentListActivity.class.getName(),
			}),
			new EventParam(34,"查询云端联系人列表",new EventErrorParam[]{
				new EventErrorParam(101,"获取云端联系人列表成功"),
		    	new EventErrorParam(100,"获取云端联系人列表失败"),
			},new String[]{
				ContactsMainListActivity.class.getName(),
			}),
	};
}
