/*
 * Keeps another shared pending list of TMember entries for a meeting, keyed by phone number,
 * behind its own lazily created singleton. TMember and TContact adds treat a null phone as "" and
 * skip phones already here or among MeetingRoomContactsCache's members. initRoom and setMemberList
 * replace the list, while setMembers appends to it. Removal works by member or by phone, and
 * getContactsNotInRoom filters the list against the room.
 */
package com.evlavel.mobile.cache;

import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MeetingBeforeAddContactsCache {

	private static MeetingBeforeAddContactsCache instance = null;
	/**
	 * Created once in the constructor; getMemebersOfRoom returns this same list, so callers' edits
	 * reach the cache.
	 */
	private List<TMember> memebers;
	private String Tag = "MeetingBeforeAddContactsCache";

	private MeetingBeforeAddContactsCache() {
		memebers = new ArrayList<TMember>();
	}

	public static MeetingBeforeAddContactsCache getInstance() {
		if (instance == null) {
			instance = new MeetingBeforeAddContactsCache();

		}

		return instance;

	}

	public void emptyRoom() {
		if (memebers != null) {
			memebers.clear();
		}
	}

	/**
	 * Clears, then copies the given members in unchecked; a null argument makes addAll throw.
	 */
	public void initRoom(List<TMember> tMemebers) {
		if (memebers != null) {
			memebers.clear();
			memebers.addAll(tMemebers);
		}

	}

	public void setMemberList(List<TMember> tMemebers){
		if(memebers!=null){
			memebers.clear();
			memebers.addAll(tMemebers);
		}
		
	}
	
	/**
	 * Appends without clearing and without phone checks, so the same phone can end up listed
	 * twice.
	 */
	public void setMembers(List<TMember> tMemebers){
		if (memebers != null){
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
	 * Copies name and phone unchanged, including nulls, into a member with all four state values
	 * 0.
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
	 * Removes just the first entry with this phone; null is ignored.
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
	
	
	/**
	 * Matches on the contact's phone and removes only the first such entry.
	 */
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

	/**
	 * Scans only this list; the room is checked separately by isInRoom.
	 */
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
	 * Produces a fresh list of entries whose phone matches no room member, with order kept and
	 * objects shared; pending 111 and 222 with room 222 gives 111 alone.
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
	 * False when the room list is null; phone must be non-null, hence the "" substitution in the
	 * add methods.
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
