/*
 * Bundles one message: an integer type alongside two type constants, 0x01 and 0x02, an integer
 * message code, and slots for an error, a member, a conference, and user base or status details.
 * Every slot starts null and is filled only through its setter, so a reader should check the one
 * it expects before using it.
 */
package com.evlavel.mobile.api.vo;

public class MessageParam {
	
	public static int MSG_TYPE_CALLBACK = 0x01;
	
	public static int MSG_TYPE_NOTIFY = 0x02;
	/**
	 * Defaults to 0, which matches neither MSG_TYPE value, so an instance whose type was never set
	 * fits neither case.
	 */
	private int msgType;
	
	private int message;
	
	private ErrorInfo errorInfo;
	private MeetingMem meetingMem;
	
	private ConferenceInfo conference;
	
	private UserBaseInfo userBaseInfo;		//用户基本信息
	
	private UserStatusInfo userStatusInfo;	//用户状态信息通知
	public int getMessage() {
		return message;
	}
	public void setMessage(int message) {
		this.message = message;
	}
	public int getMsgType() {
		return msgType;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	public ErrorInfo getErrorInfo() {
		return errorInfo;
	}
	public void setErrorInfo(ErrorInfo errorInfo) {
		this.errorInfo = errorInfo;
	}
	public MeetingMem getMeetingMem() {
		return meetingMem;
	}
	public void setMeetingMem(MeetingMem meetingMem) {
		this.meetingMem = meetingMem;
	}
	public ConferenceInfo getConference() {
		return conference;
	}
	public void setConference(ConferenceInfo conference) {
		this.conference = conference;
	}
	public UserBaseInfo getUserBaseInfo() {
		return userBaseInfo;
	}
	public void setUserBaseInfo(UserBaseInfo userBaseInfo) {
		this.userBaseInfo = userBaseInfo;
	}
	public UserStatusInfo getUserStatusInfo() {
		return userStatusInfo;
	}
	public void setUserStatusInfo(UserStatusInfo userStatusInfo) {
		this.userStatusInfo = userStatusInfo;
	}
	
	
	
}
