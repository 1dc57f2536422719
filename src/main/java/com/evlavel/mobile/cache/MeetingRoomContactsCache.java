/*
 * Keeps a static list of the members in the meeting room, keyed by phone number. Members added
 * through addMemeberIntoRoom are accepted only if their phone is not already listed; initRoom and
 * setMemberList copy whatever they are given. The list exists only after getInstance has run.
 * emptyRoom, initRoom, setMemberList and the TMember and TContact removal overloads tolerate a
 * null list, while the other methods do not. NewMeetingContactsCache and
 * WaitingMeetingAddContactsCache read this list through getMemebersOfRoom to tell whether a phone
 * is already in the room.
 */
package com.evlavel.mobile.cache;

import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MeetingRoomContactsCache
{
	private static MeetingRoomContactsCache instance = null;
	private static List<TMember> memebers;
	private static String Tag = "MeetingRoomContactsCache";

	private MeetingRoomContactsCache()
	{		
	} 
	public static MeetingRoomContactsCache getInstance() { 
		if (instance == null) { 
			instance = new MeetingRoomContactsCache();
			memebers = new ArrayList<TMember>();
		}
		return instance; 
	}	
	
	public static void emptyRoom()
	{
		if (memebers != null)
		{
			memebers.clear();
		}
	}
	public static void initRoom(List<TMember> tMemebers)
	{
		if (memebers != null)
		{
			memebers.clear();
			memebers.addAll(tMemebers);
		}
	}
	/**
	 * Behaves exactly like initRoom: it clears the list, then copies the given members.
	 */
	public static void setMemberList(List<TMember> tMemebers)
	{
		if (memebers != null)
		{
			memebers.clear();
			memebers.addAll(tMemebers);
		}
	}
	public static List<TMember> getMemebersOfRoom()
	{
		return memebers;
	}

	/**
	 * The duplicate test compares phone only, so a member whose phone is already listed is
	 * silently ignored even if its name differs.
	 */
	public static void addMemeberIntoRoom(TMember member)
	{
		LogUtil.debug(Tag,"[addMemeberIntoRoom] phone:"+member.getPhoneNum()+",name:"+member.getName());		
		if (!isExistByPhoneNum(member.getPhoneNum())){
			memebers.add(member);		
		}
	}
	
	public static void addMemeberIntoRoom(TContact contact)
	{
		LogUtil.debug(Tag,"[addMemeberIntoRoom] addMemeberIntoRoom = " + contact.getName());
		TMember member = convertContact2Member(contact);
		if (!isExistByPhoneNum(member.getPhoneNum())){
			memebers.add(member);		
		}
	}
	
	
	private static TMember convertContact2Member(TContact contact)
	{
		TMember memeber = new TMember(contact.getName(), contact.getPhoneNum(), 0, 0, 0, 0);		
		return memeber;
	}

	
	public static void removeMemberFromRoom(TMember tMemeber)
	{
		if (memebers != null)
		{
			memebers.remove(tMemeber);
			LogUtil.debug(Tag, "removeMemberFromRoom = " + tMemeber.getName()+","+tMemeber.getPhoneNum());
		}
	}
	
	/**
	 * A null phone is ignored; otherwise only the first entry with that phone is removed, and the
	 * log line appears only when something was removed.
	 */
	public static void removeMemberFromRoom(String phoneNum)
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
	
	public static void removeMemberFromRoom(TContact contact)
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

	/**
	 * Both add overloads use this scan to keep phone numbers unique in the list.
	 */
	public static Boolean isExistByPhoneNum(String phoneNum)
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
	
	
	
	public static int getCountMembers()
	{
		return memebers.size();
	}

}
