/*
 * Keeps a separate pending list of TMember entries to add to a meeting, keyed by phone number and
 * checked against MeetingRoomContactsCache's members. The list is a static field filled when the
 * class loads, so it exists before getInstance is first called, and the instance holds nothing but
 * its log tag. Adds from a TMember, a phone or a TContact all turn a null phone into "" for the
 * checks, and skip phones already in this list or the room. The other methods replace, reset, trim
 * or re-filter the list.
 */
package com.evlavel.mobile.cache;

import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MeetingAddContactsCacheBefore {

	private static MeetingAddContactsCacheBefore instance = null;
	
	/**
	 * Reached through the class itself; getMemebersOfRoom hands out this same list, so outside
	 * changes to it change the cache.
	 */
	private static List<TMember> memebers = new ArrayList<TMember>();


	private String Tag = "MeetingAddContactsCacheBefore";

	private MeetingAddContactsCacheBefore() {
	}

	public static MeetingAddContactsCacheBefore getInstance() {
		if (instance == null) {
			instance = new MeetingAddContactsCacheBefore();

		}
		return instance;
	}

	public void emptyRoom() {
		if (memebers != null) {
			memebers.clear();
		}
	}
	
	/**
	 * Clears the list and puts the logged-in user back as its only entry, with all four state
	 * values 0 and without the room check.
	 */
	public void emptyRoomInme(){
		TMember memeber = new TMember(AppRunningCache.getContactNameByPhone(AppRunningCache.getLoginUser().getMobilePhone()), AppRunningCache.getLoginUser().getMobilePhone(), 0, 0, 0, 0);
		if (memebers != null) {
			memebers.clear();
			memebers.add(memeber);
		}
	}

	/**
	 * Replaces the contents as given, with no phone checks; setMemberList is identical, and a null
	 * argument makes addAll throw.
	 */
	public void initRoom(List<TMember> tMemebers) {
		if (memebers != null) {
			memebers.clear();
			memebers.addAll(tMemebers);
		}

	}

	public void setMemberList(List<TMember> tMemebers){
		if (memebers != null){
			memebers.clear();
			memebers.addAll(tMemebers);
		}		
	}
	
	
	public List<TMember> getMemebersOfRoom() {
		return memebers;
	}

	public void addMemeberIntoRoom(TMember memeber) {
		LogUtil.debug(Tag, "[addMemeberIntoRoom] phone:" +memeber.getPhoneNum()+",name:"+memeber.getName());
		String phone = memeber.getPhoneNum();
		if(phone==null){
			phone ="";
		}
		if (!isExistByPhoneNum(phone) && !isInRoom(phone)) {
			memebers.add(memeber);
		}
	}

	public void addMemeberIntoRoom(String phoneNum) {
		LogUtil.debug(Tag, "[addMemeberIntoRoom] phone:"+phoneNum);
		// Because null is replaced before the member is built, the stored entry and the checks
		// both use "".
		if (phoneNum==null){
			phoneNum = "";
		}
		TMember memeber = new TMember(AppRunningCache.getContactNameByPhone(phoneNum), phoneNum, 0, 0, 0, 0);
		if (!isExistByPhoneNum(phoneNum) && !isInRoom(phoneNum)) {
			memebers.add(memeber);
		}
	}

	public void addMemeberIntoRoom(TContact contact){
		LogUtil.debug(Tag, "[addMemeberIntoRoom] addMemeberIntoRoom = "+contact.getName());
		TMember memeber = convertContact2Member(contact);
		String phone = memeber.getPhoneNum();
		if(phone==null){
			phone ="";
		}
		if (!isExistByPhoneNum(phone) && !isInRoom(phone)) {
			memebers.add(memeber);
		}  		
	}
	/**
	 * Copies name and phone as they are, so a null name stays null on the member.
	 */
	private static TMember convertContact2Member(TContact contact) {
		TMember memeber = new TMember(contact.getName(), contact.getPhoneNum(), 0, 0, 0, 0);
		return memeber;
	}
	
	public void removeMemberFromRoom(TMember memeber){
		if (memebers!=null){
			memebers.remove(memeber);
			LogUtil.debug(Tag, "removeMemberFromRoom = "+memeber.getName()+","+memeber.getPhoneNum());
		}
	}
	
	/**
	 * Drops only the first entry whose phone equals this one; a null phone or a miss changes
	 * nothing.
	 */
	public void removeMemberFromRoom(String phone){
		if(phone!=null){
			int removeIndex = -1;
			for (int i=0; i<memebers.size(); i++){
				if(memebers.get(i).getPhoneNum().equals(phone)){
					removeIndex = i;
					break;
				}
			}
			if (removeIndex != -1){
				memebers.remove(removeIndex);
				LogUtil.debug(Tag, "removeMemberFromRoom = "+phone);
			}			
		}		
	}
	
	
	public void removeMemberFromRoom(TContact contact){
		if (memebers!=null){
			int removeIndex = -1;
			for (int i=0; i<memebers.size(); i++){
				if(memebers.get(i).getPhoneNum().equals(contact.getPhoneNum())){
					removeIndex = i;
					break;
				}
			}
			if (removeIndex != -1){
				memebers.remove(removeIndex);
				LogUtil.debug(Tag, "removeMemberFromRoom = "+contact.getName()+","+contact.getPhoneNum());
			}			
		}
	}

	public Boolean isExistByPhoneNum(String phoneNum) {
		for (TMember row : memebers) {
			if (row.getPhoneNum().equals(phoneNum)) {
				return true;
			}
		}
		return false;
	}
	
	public int getCountMembers(){
		return memebers.size();
	}

	/**
	 * Returns a new list, in pending order, of entries whose phone matches no room member, reusing
	 * the TMember objects; pending 111 and 222 against room 222 gives only 111.
	 */
	public List<TMember> getContactsNotInRoom(){
		List<TMember> addMemList = new ArrayList<TMember>();
		List<TMember> roomMemList = MeetingRoomContactsCache.getMemebersOfRoom();
		int size = memebers.size();
		LogUtil.debug(Tag, "[getContactsNotInRoom] size:"+size);
		for ( int i=0; i<size; i++){
			TMember addRow = memebers.get(i);
			boolean bExist = false;
			for (TMember roomRow : roomMemList){
				LogUtil.debug(Tag, "[getContactsNotInRoom]  addRow.getPhoneNum:"+addRow.getPhoneNum()+",roomRow.getPhoneNum():"+roomRow.getPhoneNum());
				if (addRow.getPhoneNum().equals(roomRow.getPhoneNum())){
					LogUtil.debug(Tag, "[getContactsNotInRoom] bExist= true addRow.getPhoneNum:"+addRow.getPhoneNum()+",roomRow.getPhoneNum():"+roomRow.getPhoneNum());
					bExist = true;
					break;
				}
			}
			if (!bExist){
				LogUtil.debug(Tag, "[getContactsNotInRoom] getPhoneNum:"+addRow.getPhoneNum());
				addMemList.add(addRow);
			}
		}
		return addMemList;
	}
	/**
	 * A null room list yields false; phone must be non-null since it is the receiver of equals.
	 */
	public boolean isInRoom(String phone) {
		boolean flag = false;
		List<TMember> roomMemList = MeetingRoomContactsCache
				.getMemebersOfRoom();
		if (roomMemList != null) {
			for (TMember roomRow : roomMemList) {
				if (phone.equals(roomRow.getPhoneNum())) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}
}
