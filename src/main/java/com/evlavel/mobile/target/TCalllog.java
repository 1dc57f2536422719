/*
 * Plain data row whose fields have matching getters and setters, apart from timeLength, which has
 * a setter only.
 */
package com.evlavel.mobile.target;

/**
 * 会议记录（calllogs表）的一行；date为yyyy-MM-dd HH:mm:ss
 */
public class TCalllog {

	private String id;
	private String meetingConfId;
	/**
	 * Defaults to 0 until set, so an unset row reads as a meeting with no members.
	 */
	private int memberCount;
	private String meetingName;
	/**
	 * Text, not a Date; nothing here parses it or checks it against the pattern.
	 */
	private String date;
	private String meetingCreator;
	/**
	 * Kept as text with no unit given here; with no getter, code holding a TCalllog cannot read it
	 * back.
	 */
	private String timeLength;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMeetingConfId() {
		return meetingConfId;
	}
	public void setMeetingConfId(String meetingConfId) {
		this.meetingConfId = meetingConfId;
	}
	public int getMemberCount() {
		return memberCount;
	}
	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}
	public String getMeetingName() {
		return meetingName;
	}
	public void setMeetingName(String meetingName) {
		this.meetingName = meetingName;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getMeetingCreator() {
		return meetingCreator;
	}
	public void setMeetingCreator(String meetingCreator) {
		this.meetingCreator = meetingCreator;
	}
	public void setTimeLength(String timeLength) {
		this.timeLength = timeLength;
	}
}
