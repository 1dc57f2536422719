/*
 * Collects the members to be added to a meeting, in a per-instance list held by a lazily created
 * singleton. Each add overload builds a member from a TMember, a contact, or a bare phone whose
 * name is looked up in AppRunningCache. The member is kept only if its phone is in neither this
 * list nor MeetingRoomContactsCache. getContactsNotInRoom instead filters against
 * InitMeetingBeforeAddContactsCache, so the add checks and that filter consult different lists.
 */
package com.evlavel.mobile.cache;

import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WaitingMeetingAddContactsCache
{
	private static WaitingMeetingAddContactsCache instance = null;
	private List<TMember> memebers;
	private String Tag = "WaitingMeetingAddContactsCache";

	private WaitingMeetingAddContactsCache()
	{
		// The list is created here and the field is never reassigned, so the instance methods
		// never see it null.
		memebers = new ArrayList<TMember>();
	} 
	
	public static WaitingMeetingAddContactsCache getInstance() { 
		if (instance == null) { 
			instance = new WaitingMeetingAddContactsCache();
		}
		return instance; 
	}	
	
	
	public void emptyRoom()
	{
		if(memebers != null){
			memebers.clear();
		}
	}
	/**
	 * Resets the list to a single entry, the logged-in user, named through
	 * AppRunningCache.getContactNameByPhone from their own mobile number.
	 */
	public void emptyRoomInme()
	{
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
	 * Here setMemberList clears the list first, so it behaves the same as initRoom.
	 */
	public void setMemberList(List<TMember> tMemebers)
	{
		if (memebers != null)
		{
			memebers.clear();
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
		// The empty-string substitute is used only for the checks, which keeps isInRoom's equals
		// call from failing on a null phone.
		if(phone==null) phone ="";
		if (!isExistByPhoneNum(phone) && !isInRoom(phone)){
			memebers.add(member);		
		}
	}
	
	public void addMemeberIntoRoom(TContact contact)
	{
		LogUtil.debug(Tag,"[addMemeberIntoRoom] addMemeberIntoRoom = " + contact.getName());
		TMember member = convertContact2Member(contact);
		String phone = member.getPhoneNum();
		if(phone==null) phone ="";
		if (!isExistByPhoneNum(phone) && !isInRoom(phone)){
			memebers.add(member);		
		}
	}
	
	public void addMemeberIntoRoom(String phoneNum)
	{
		LogUtil.debug(Tag,"[addMemeberIntoRoom] addMemeberIntoRoom = " + phoneNum);
		// The name is resolved before the duplicate checks, so the lookup runs even when the
		// member is then rejected; the stored member keeps phoneNum exactly as given.
		TMember memeber = new TMember(AppRunningCache.getContactNameByPhone(phoneNum), phoneNum,0,0,0,0);
		String phone = phoneNum;
		if(phone==null) phone ="";
		if (!isExistByPhoneNum(phone) && !isInRoom(phone)){
			memebers.add(memeber);		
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
			// Only the first matching phone is removed, and a null argument does nothing.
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
	 * 获取本列表中不在InitMeetingBeforeAddContactsCache成员列表里的成员
	 */
	public List<TMember> getContactsNotInRoom(){
		List<TMember> addMemList = new ArrayList<TMember>();//结果
		// Reads InitMeetingBeforeAddContactsCache's list, not the room list that isInRoom uses,
		// and that list must be non-null. For example, if this list holds phones A and B and that
		// list holds B, the result is A.
		List<TMember> roomMemList = InitMeetingBeforeAddContactsCache.getInstance().getMemebersOfRoom(); //已有的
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
		// If MeetingRoomContactsCache has not created its list yet, no phone counts as in the
		// room.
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
