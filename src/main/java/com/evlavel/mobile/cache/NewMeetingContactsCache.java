/*
 * Collects the members picked for a new meeting in a per-instance list held by a lazily created
 * singleton. An addition is rejected when its phone is already in this list or already in
 * MeetingRoomContactsCache, so members added one by one are never people who are in the room.
 * getContactsNotInRoom applies the same room comparison to the whole list afterwards.
 * emptyRoomInme resets the list to just the logged-in user, whose details are read from
 * AppRunningCache.
 */
package com.evlavel.mobile.cache;

import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NewMeetingContactsCache
{
	private static NewMeetingContactsCache instance = null;
	private List<TMember> memebers;
	private String Tag = "MeetingAddContactsCacheBefore";

	private NewMeetingContactsCache()
	{
		// The list is created here and the field is never reassigned, so the instance methods
		// never see it null.
		memebers = new ArrayList<TMember>();
	} 
	
	public static NewMeetingContactsCache getInstance() { 
		if (instance == null) { 
			instance = new NewMeetingContactsCache();
		}
		return instance; 
	}	
	
	
	public void emptyRoom()
	{
		if(memebers != null){
			memebers.clear();
		}
	}
	public void emptyRoomInme()
	{
		// The display name comes from AppRunningCache.getContactNameByPhone applied to the user's
		// own mobile number; the member is built before the list is cleared.
		TMember memeber =  new TMember(
				AppRunningCache.getContactNameByPhone(AppRunningCache.getLoginUser().getMobilePhone()),
				AppRunningCache.getLoginUser().getMobilePhone(), 
				0, 
				0, 
				0, 
				0);
		if(memebers != null){
			memebers.clear();
			memebers.add(memeber);
		}
	}
	public void initRoom(List<TMember> tMemebers)
	{
		if (memebers != null)
		{
			memebers.clear();
			memebers.addAll(tMemebers);
		}
	}
	/**
	 * Unlike initRoom, this appends without clearing and skips the duplicate and room checks that
	 * addMemeberIntoRoom applies.
	 */
	public void setMemberList(List<TMember> tMemebers)
	{
		if (memebers != null)
		{
			memebers.addAll(tMemebers);
		}
	}
	public List<TMember> getMemebersOfRoom()
	{
		return memebers;
	}

	public void addMemeberIntoRoom(TMember member)
	{
		LogUtil.debug(Tag,"[addMemeberIntoRoom] phone:"+member.getPhoneNum()+",name:"+member.getName());
		String phone = member.getPhoneNum();
		// A null phone becomes an empty string only for the two checks, so isInRoom can call
		// equals on it; the member that is stored keeps its original phone.
		if(phone==null) phone ="";
		if (!isExistByPhoneNum(phone)&&!isInRoom(phone)){
			memebers.add(member);		
		}
	}
	
	public void addMemeberIntoRoom(TContact contact)
	{
		LogUtil.debug(Tag,"[addMemeberIntoRoom] addMemeberIntoRoom = " + contact.getName());
		TMember member = convertContact2Member(contact);
		String phone = member.getPhoneNum();
		if(phone==null) phone ="";
		if (!isExistByPhoneNum(phone)&&!isInRoom(phone)){
			memebers.add(member);		
		}
	}
	
	
	private static TMember convertContact2Member(TContact contact)
	{
		TMember memeber = new TMember(contact.getName(), contact.getPhoneNum(), 0, 0, 0, 0);		
		return memeber;
	}

	
	public void removeMemberFromRoom(TMember tMemeber)
	{
		if (memebers != null)
		{
			memebers.remove(tMemeber);
			LogUtil.debug(Tag, "removeMemberFromRoom = " + tMemeber.getName()+","+tMemeber.getPhoneNum());
		}
	}
	
	public void removeMemberFromRoom(String phoneNum)
	{
		if (phoneNum != null)
		{
			int removeIndex = -1; 
			for (int i = 0; i < memebers.size(); i++) {
				if (memebers.get(i).getPhoneNum().equals(phoneNum))
				{
					removeIndex = i;
					break;
				}
			}
			
			if (removeIndex != -1)
			{
				memebers.remove(removeIndex);
				LogUtil.debug(Tag, "removeMemberFromRoom = " + phoneNum);
			}
		}
	}
	
	public void removeMemberFromRoom(TContact contact)
	{
		if (memebers != null)
		{
			int removeIndex = -1; 
			for (int i = 0; i < memebers.size(); i++) {
				if (memebers.get(i).getPhoneNum().equals(contact.getPhoneNum()))
				{
					removeIndex = i;
					break;
				}
			}
			
			if (removeIndex != -1)
			{
				memebers.remove(removeIndex);
				LogUtil.debug(Tag, "removeMemberFromRoom = " + contact.getName()+","+contact.getPhoneNum());
			}
		}
	}

	public Boolean isExistByPhoneNum(String phoneNum)
	{
		for (TMember memeber : memebers)
		{
			if (memeber.getPhoneNum().equals(phoneNum))
			{
				return true;
			}
		}
		return false;
	}
	
	
	
	public int getCountMembers()
	{
		return memebers.size();
	}
	
	/**
	 * 获取本列表中不在会议室联系人列表里的成员
	 */
	public List<TMember> getContactsNotInRoom(){
		// For each member of this list, scans the room list for the same phone and keeps the
		// member only if nothing matches, preserving order. For example, if this list holds phones
		// A, B and C and the room holds A, the result is B, C.
		List<TMember> addMemList = new ArrayList<TMember>();//结果
		// Unlike isInRoom, this does not check for null, so MeetingRoomContactsCache.getInstance
		// must have run before this method.
		List<TMember> roomMemList = MeetingRoomContactsCache.getMemebersOfRoom(); //已有的
		int size = memebers.size();
		LogUtil.debug(Tag,"[getContactsNotInRoom] size:"+size);
		int i;
		for(i=0;i<size;i++){
			
			TMember addRow = memebers.get(i);
			
			boolean bExist = false;
			for(TMember roomRow:roomMemList){
				LogUtil.debug(Tag,"[getContactsNotInRoom]  addRow.getPhoneNum:"+addRow.getPhoneNum()+",roomRow.getPhoneNum():"+roomRow.getPhoneNum());
				if(addRow.getPhoneNum().equals(roomRow.getPhoneNum())){
					LogUtil.debug(Tag,"[getContactsNotInRoom] bExist= true addRow.getPhoneNum:"+addRow.getPhoneNum()+",roomRow.getPhoneNum():"+roomRow.getPhoneNum());
					bExist = true;
					break;
				}
			}
			
			if(!bExist){
				LogUtil.debug(Tag,"[getContactsNotInRoom] getPhoneNum:"+addRow.getPhoneNum());
				addMemList.add(addRow);
			}
		}
		return addMemList;
	}
	
	/** 判断联系人是否在会议中	
	 */
	public boolean isInRoom(String phone){
		boolean flag = false;
		List<TMember> roomMemList = MeetingRoomContactsCache.getMemebersOfRoom();
		// A room list that was never created counts as empty, so the result is false.
		if( roomMemList!=null ){
			for(TMember roomRow:roomMemList){
				if( phone.equals(roomRow.getPhoneNum()) ){
					flag = true;
					break;
				}
			}
		}
		return flag;
	}
	
	
}
