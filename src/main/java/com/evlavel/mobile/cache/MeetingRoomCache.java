/*
 * Holds one process-wide list of meeting members in a static field and answers queries about it.
 * getInstance is the only place that list is created, so it must be called before any other
 * method; initRoom and removeMemberFromRoom skip their work while the list is still null, and the
 * rest dereference it directly. Members are matched by phone number and are added either directly
 * or converted from a contact. Queries filter on two integer states: stateInRoom 0 marks members
 * who are counted, listed and named in the theme, stateInRoom 1 marks members dropped by
 * removeMembersFromRoom, and stateSpeech is set to 1 when speech is banned.
 */
package com.evlavel.mobile.cache;

import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MeetingRoomCache
{
	private static MeetingRoomCache instance = null;
	private static List<TMember> memebers;

	private MeetingRoomCache()
	{		
	} 
	/**
	 * Lazily creates the singleton and, in the same step, the shared member list; later calls
	 * return the same instance and leave the list untouched.
	 */
	public static MeetingRoomCache getInstance() { 
		if (instance == null) { 
			instance = new MeetingRoomCache();
			memebers = new ArrayList<TMember>();
		}
		return instance; 
	}	
	

	/**
	 * Replaces the contents rather than the list object, so a reference returned earlier by
	 * getMemebersOfRoom sees the new members.
	 */
	public static void initRoom(List<TMember> tMemebers)
	{
		if (memebers != null)
		{
			memebers.clear();
			memebers.addAll(tMemebers);
		}
	}
	/**
	 * Returns the live field itself, so changes a caller makes to the returned list change the
	 * cache.
	 */
	public static List<TMember> getMemebersOfRoom()
	{
		return memebers;
	}
	
	
	
	/**
	 * None of the add overloads checks for duplicates, so adding the same phone number twice
	 * yields two entries.
	 */
	public static void addMemeberIntoRoom(List<TMember> newMemebers)
	{
		for (TMember tMemeber : newMemebers)
		{
			memebers.add(tMemeber);
		}
	}
	public static void addMemeberIntoRoom(TMember memeber)
	{
		memebers.add(memeber);
	}
	
	public static void addMemeberIntoRoom(TContact contact)
	{
		LogUtil.debug("TAG", "addMemeberIntoRoom = " + contact.getName());
		
		memebers.add(convertContact2Member(contact));
	}
	
	
	/**
	 * A converted member carries only the contact's name and phone; the four remaining constructor
	 * arguments are all zero.
	 */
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
			LogUtil.debug("TAG", "removeMemberFromRoom = " + tMemeber.getName());
		}
	}
	
	public static void removeMemberFromRoom(TContact contact)
	{
		if (memebers != null)
		{
			// -1 means no match, in which case nothing is removed or logged; otherwise only the
			// first member with that phone is removed.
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
				LogUtil.debug("TAG", "removeMemberFromRoom = " + contact.getName());
			}
		}
	}
	
	public static void removeMembersFromRoom()
	{
		// Matches are gathered first and removed afterwards, because removing from an ArrayList
		// inside its own for-each loop throws ConcurrentModificationException.
		List<TMember> removeList = new ArrayList<TMember>();
		for (TMember tMemeber : memebers)
		{
			if (tMemeber.getStateInRoom() == 1)
			{
				removeList.add(tMemeber);
			}
		}
		memebers.removeAll(removeList);
	}
	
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
	
	public static void banSpeechForMember(TMember tMemeber)
	{
		// Every member sharing the phone number is updated, not just the first.
		for (TMember memeber : memebers) 
		{
			if (memeber.getPhoneNum().equals(tMemeber.getPhoneNum()))
			{
				//1_禁言
				memeber.setStateSpeech(1);
			}
		}
	}
	public static void banSpeechForAll()
	{
		for (TMember member : memebers) 
		{
			member.setStateSpeech(1);
		}
	}
	
	public static String getDefaultThemeOfMeeting()
	{
		String themeString;
		// Joins the names of state-0 members with 、 and cuts anything over 11 characters to the
		// first 8 plus …. For example, Alice, Bob and Carol join to Alice、Bob、Carol, which is 15
		// characters, and the method returns Alice、Bo…. With no state-0 members the result is an
		// empty string.
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < memebers.size(); i++) 
		{
			if (memebers.get(i).getStateInRoom() == 0)
			{
				if (builder.length() > 0)
				{
					builder.append("、");
				}
				builder.append(memebers.get(i).getName());
			}
		}
		
		themeString = builder.toString();		
		if (themeString.length() > 11)
		{
			themeString = builder.substring(0, 8) + "…";
		}
		return themeString;
	}
	
	public static int getCountMembers()
	{
		return memebers.size();
	}
	
	public static int getCountSpeechable()
	{
		int count = 0;
		for (TMember memeber : memebers)
		{
			if (memeber.getStateSpeech() == 0
					&& memeber.getStateInRoom() == 0) 
			{
				count++;
			}
		}
		return count;
	}
	
	public static int getCountComeable()
	{
		int count = 0;
		for (TMember memeber : memebers)
		{
			if (memeber.getStateInRoom() == 0) 
			{
				count++;
			}
		}
		return count;
	}
	
	public static void clearAllMembers()
	{
		memebers.clear();
	}
	
	//根据电话号码设置某成员是否在会议里
	public static void setStateInroomByPhoneNum(String phoneNum, int stateInroom)
	{
		// Stops at the first phone match, so only one member is updated even if the phone appears
		// more than once.
		for (int i = 0; i < memebers.size(); i++) {
			if (memebers.get(i).getPhoneNum().equals(phoneNum))
			{
				memebers.get(i).setStateInRoom(stateInroom);
				break;
			}
		}
	}
	
	public static List<String> getNameListOfMembers()
	{
		List<String> nameList = new ArrayList<String>();
		for (TMember memeber : memebers)
		{
			if (memeber.getStateInRoom()==0)
			{
				nameList.add(memeber.getName());
			}			
		}
		return nameList;
	}
	
	public static List<String> getPhoneNumListOfMembers()
	{
		List<String> phoneNumList = new ArrayList<String>();
		for (TMember memeber : memebers)
		{
			if (memeber.getStateInRoom()==0)
			{
				phoneNumList.add(memeber.getPhoneNum());
			}			
		}
		return phoneNumList;
	}
	
	public static List<Boolean> getInroomListOfMembers()
	{
		List<Boolean> inroomList = new ArrayList<Boolean>();
		for (TMember memeber : memebers)
		{
			if (memeber.getStateInRoom()==0)
			{
				// This test repeats the filter above, so every element added is true. The list has
				// one entry per state-0 member, in the same order as getNameListOfMembers and
				// getPhoneNumListOfMembers.
				inroomList.add(memeber.getStateInRoom() == 0);
			}			
		}
		return inroomList;
	}
}
