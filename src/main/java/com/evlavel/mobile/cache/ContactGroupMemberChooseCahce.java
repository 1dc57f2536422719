/*
 * Tracks members picked from a contact group. All state lives in static fields, so every method is
 * static and works on one list shared by the whole process. The list is created only inside
 * getInstance, so getInstance must run before the other methods. Until then, memebers is null:
 * emptyRoom, initRoom, setMemberList and the object-based remove skip their work, and methods that
 * iterate the list throw NullPointerException. Additions skip numbers that are already selected
 * here or already present in MeetingRoomContactsCache.
 */
package com.evlavel.mobile.cache;

import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人群组成员选择cache
 * 
 */
public class ContactGroupMemberChooseCahce {
	private static String Tag = "ContactGroupMemberChooseCahce";
	
	/**
	 * cache实例
	 */
	private static ContactGroupMemberChooseCahce instance;
	
	/**
	 * 成员
	 */
	private static List<TMember> memebers;
	
	/**
	 * Protected rather than private, so a subclass can construct it; only getInstance creates the
	 * list, though.
	 */
	protected ContactGroupMemberChooseCahce(){
	}
	
	/**
	 * 获取cache
	 * @return
	 */
	public static ContactGroupMemberChooseCahce getInstance() {
		if(null == instance){
			instance = new ContactGroupMemberChooseCahce();
			
			// The list is created here and nowhere else, which ties its existence to the first
			// getInstance call.
			memebers = new ArrayList<TMember>();
		}
		return instance;
	}
	

	/**
	 * 清空成员
	 */
	public static void emptyRoom() {
		if(null != memebers){
			memebers.clear();
		}
	}
	
	/**
	 * 初始化房间
	 * @param tMemebers
	 */
	public static void initRoom(List<TMember> tMemebers) 
	{
		if(null != memebers){
			memebers.clear();
			memebers.addAll(tMemebers);
		}
	}
	
	public static void setMemberList(List<TMember> tMemebers){
		if(null != memebers){
			memebers.clear();
			memebers.addAll(tMemebers);
		}
	}
	
	/**
	 * 返回成员数据
	 */
	public static List<TMember> getMemebersOfRoom() {
		return memebers;
	}
	
	/**
	 * 添加一个成员到房间
	 * @param member
	 */
	public static void addMemeberIntoRoom(TMember member) {
	  LogUtil.debug(Tag, "[addMemeberIntoRoom] phone:" + member.getPhoneNum() + ",name:" + member.getName());
		String phone = member.getPhoneNum();
		// A null number becomes "" so that isExistByPhoneNum and isInRoom can compare it.
		if (phone == null) {
			phone = "";
		}

		// Skipped when the number is already selected here or already in the meeting room; e.g. a
		// number present in MeetingRoomContactsCache is never added.
		if (!isExistByPhoneNum(phone) && !isInRoom(phone)) {
			memebers.add(member);
		}

	}

	/**
	 * 添加联系人，先转化为成员
	 * @param contact
	 */
	public static void addMemeberIntoRoom(TContact contact) {
		LogUtil.debug(Tag, "[addMemeberIntoRoom] addMemeberIntoRoom = " + contact.getName());
		
		// The member carries the contact's links info and local contact, but the TContact itself
		// is not attached to it.
		TMember member = convertContact2Member(contact);
		String phone = member.getPhoneNum();
		if (phone == null) {
			phone = "";
		}

		if (!isExistByPhoneNum(phone) && !isInRoom(phone)) {

			memebers.add(member);
		}
	}

	/**
	 * 转换用户信息到成员
	 * @param contact
	 * @return
	 */
	private static TMember convertContact2Member(TContact contact) {
		TMember member = new TMember(contact.getName(), contact.getPhoneNum(), 0, 0, 0, 0);
		member.setLinksInfo(contact.getLinksInfo());
		member.setLocalContact(contact.getLocalContact());
		return member;
	}

	/**
	 * 从房间中删除成员
	 * @param tMemeber
	 */
	public static void removeMemberFromRoom(TMember tMemeber) {
		if (null != memebers) {
			// Matches through the member's equals, not by phone number.
			memebers.remove(tMemeber);
			LogUtil.debug(Tag, "removeMemberFromRoom = " + tMemeber.getName() + "," + tMemeber.getPhoneNum());
		}
	}
	
	public static void removeMemberFromRoom(String phoneNum) {
	  if (null != phoneNum) {
	    int removeIndex = -1;
	    for(int i = 0; i < memebers.size(); i++){
	      if(memebers.get(i).getPhoneNum().equals(phoneNum)){
	        removeIndex = i;
	        break;
	      }
	    }
	    // -1 means no member had this number, so nothing is removed; otherwise only the first
	    // match is removed, by position.
	    if(removeIndex != -1){
	      memebers.remove(removeIndex);
	      LogUtil.debug(Tag, "removeMemberFromRoom = " + phoneNum);
	    }
	  }
  }

	public static void removeMemberFromRoom(TContact contact) {
		if (null != memebers) {
		  int removeIndex = -1;
	    for(int i = 0; i < memebers.size(); i++){
	      if(memebers.get(i).getPhoneNum().equals(contact.getPhoneNum())){
	        removeIndex = i;
	        break;
	      }
	    }
	    if(removeIndex != -1){
	      memebers.remove(removeIndex);
	      LogUtil.debug(Tag, "removeMemberFromRoom = " + contact.getName() + "," + contact.getPhoneNum());
	    }
		}
	}

	/**
	 * 通过电话号码是否存在
	 * @param phoneNum
	 * @return
	 */
	public static Boolean isExistByPhoneNum(String phoneNum) {
		Boolean b = false;
		for (TMember memeber : memebers) {
			if (memeber.getPhoneNum().equals(phoneNum)) {
				b = true;
				break;
			}
		}
		return b;
	}

	
	/**
	 * 获取缓存中已选中成员数量
	 * @return
	 */
	public static int getCountMembers() {
		return memebers.size();
	}
	
	/**
	 * 返回未在房间中的用户
	 * @return 未在房间中的用户
	 */
	public static List<TMember> getContactsNotInRoom() {
		// Returns a new list, in selection order, of the selected members whose numbers are absent
		// from the room; e.g. selected 111 and 222 with the room holding 222 returns [111].
		List<TMember> addMemList = new ArrayList<TMember>(); 
		List<TMember> roomMemList = MeetingRoomContactsCache.getMemebersOfRoom();
		int size = memebers.size();
		for (int i = 0; i < size; i++) {
			TMember addRow = memebers.get(i);
			boolean bExist = false;
			for (TMember roomRow : roomMemList) {

				if (addRow.getPhoneNum().equals(roomRow.getPhoneNum())) {
					bExist = true;
					break;
				}
			}
			if (!bExist) {
				addMemList.add(addRow);
			}
		}
		return addMemList;
	}

	/**
	 * 电话号码是否在房间中
	 * @param phone 电话号码
	 * @return 是否在房间中
	 */
	public static boolean isInRoom(String phone) {
		boolean flag = false;
		List<TMember> roomMemList = MeetingRoomContactsCache.getMemebersOfRoom();
		for (TMember roomRow : roomMemList) {
			// phone must be non-null because equals is called on it; the add methods substitute ""
			// for a null number before calling here.
			if (phone.equals(roomRow.getPhoneNum())) {
				flag = true;
				break;
			}
		}

		return flag;
	}
	
}
