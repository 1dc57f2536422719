/*
 * Represents one conference member: an id, a name, a phone number, four integer state codes and a
 * role, plus optional links to a user entry, a local contact and a TContact. The two- and
 * three-argument constructors pass through the six-argument one, so a member built that way starts
 * with role 0 and all four states at 0. The no-argument constructor gets the same zeros from Java
 * field defaults and leaves every reference null.
 */
package com.evlavel.mobile.target;

import com.evlavel.mobile.api.vo.UserLinksInfo;

/**
 * 会议成员对象
 *
 */
public class TMember {
	private String id;
	private String name;
	private String phoneNum;
	private int stateContect;//本地联系人状态
	private int stateSpeech;//成员发言状态
	private int stateInRoom;//成员是否正在会议室中
	private int stateOnline;//成员是否在线
	private int role;//成员角色
	private UserLinksInfo linksInfo;//关联联系人
	private TLocalContact localContact;//关联本地联系人
	/**
	 * This field has the same name as its type. Inside this class, a bare TContact in expression
	 * position means this field, not the class.
	 */
	private TContact TContact;
	
	public TMember(){}
	
	/**
	 * Role is always reset to 0 here. Callers that need another role must call setRole afterwards.
	 */
	public TMember(String name,String phoneNum,int stateContect,int stateSpeech,int stateInRoom,int stateOnline){
		super();
		this.name=name;
		this.phoneNum=phoneNum;
		this.stateContect=stateContect;
		this.stateSpeech=stateSpeech;
		this.stateInRoom=stateInRoom;
		this.stateOnline=stateOnline;
		this.role=0;
	}
	
	public TMember(String name,String phoneNum){
		this(name, phoneNum,0,0,0,0);
	}
	
	/**
	 * The id is assigned after the delegated constructor, which never sets it. Without this line
	 * the id would stay null.
	 */
	public TMember(String id,String name,String phoneNum){
		this(name, phoneNum,0,0,0,0);
		this.id=id;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public int getStateContect() {
		return stateContect;
	}
	public void setStateContect(int stateContect) {
		this.stateContect = stateContect;
	}
	public int getStateSpeech() {
		return stateSpeech;
	}
	public void setStateSpeech(int stateSpeech) {
		this.stateSpeech = stateSpeech;
	}
	public int getStateInRoom() {
		return stateInRoom;
	}
	public void setStateInRoom(int stateInRoom) {
		this.stateInRoom = stateInRoom;
	}
	public int getStateOnline() {
		return stateOnline;
	}
	public void setStateOnline(int stateOnline) {
		this.stateOnline = stateOnline;
	}
	public int getRole() {
		return role;
	}
	public void setRole(int role) {
		this.role = role;
	}
	public UserLinksInfo getLinksInfo() {
		return linksInfo;
	}
	public void setLinksInfo(UserLinksInfo linksInfo) {
		this.linksInfo = linksInfo;
	}
	public TLocalContact getLocalContact() {
		return localContact;
	}
	public void setLocalContact(TLocalContact localContact) {
		this.localContact = localContact;
	}
	public TContact getTContact() {
		return TContact;
	}
	public void setTContact(TContact tContact) {
		TContact = tContact;
	}

	@Override
	public String toString() {
		// Nested objects are printed through their own toString. The TContact part therefore shows
		// only its group and name.
		return "TMember [id=" + id + ", name=" + name + ", phoneNum="
				+ phoneNum + ", stateContect=" + stateContect + ", stateSpeech="
				+ stateSpeech + ", stateInRoom=" + stateInRoom
				+ ", stateOnline=" + stateOnline + ", role=" + role
				+ ", linksInfo=" + linksInfo + ", localContact=" + localContact
				+ ", TContact=" + TContact + "]";
	}

	
	
}
