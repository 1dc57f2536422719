/*
 * Base class for the member-selection caches. It holds the selected TMember entries, matched by
 * phone number, and guards single additions so that a number already selected here, or already
 * present in MeetingRoomContactsCache, is not added again. The base constructor leaves the list
 * null, so each subclass has to assign it in its own constructor. Until then, emptyRoom, initRoom,
 * setMemberList and the object-based remove do nothing.
 */
package com.evlavel.mobile.cache;

import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人选择cache
 * 
 */
public class ContactChoosedCache {
	private static String Tag = "ContactChoosedCache";
	
	/**
	 * 成员
	 */
	protected List<TMember> memebers;
	
	protected ContactChoosedCache(){
	}
	
	/**
	 * 清空成员
	 */
	public void emptyRoom() {
		if(null != this.memebers){
			this.memebers.clear();
		}
	}
	
	/**
	 * 初始化房间
	 * @param tMemebers
	 */
	public void initRoom(List<TMember> tMemebers) 
	{
		// Replaces the contents instead of appending: the old selection is cleared, then the
		// elements of the given list are copied in, so later adds or removes on the caller's list
		// do not reach this one.
		if(null != this.memebers){
			this.memebers.clear();
			this.memebers.addAll(tMemebers);
		}
	}
	
	public void setMemberList(List<TMember> tMemebers){
		if(null != this.memebers){
			this.memebers.clear();
			this.memebers.addAll(tMemebers);
		}
	}
	
	/**
	 * 返回成员数据
	 */
	public List<TMember> getMemebersOfRoom() {
		// Returns the live list, not a copy, so callers that modify it change the selection
		// directly.
		return memebers;
	}
	
	/**
	 * 添加一个成员到房间
	 * @param member
	 */
	public void addMemeberIntoRoom(TMember member) {
	  LogUtil.debug(Tag, "[addMemeberIntoRoom] phone:" + member.getPhoneNum() + ",name:" + member.getName());
		String phone = member.getPhoneNum();
		// A null number becomes the empty string so the duplicate checks below can compare it.
		if (phone == null) {
			phone = "";
		}

		// Adds only when the number is neither selected here nor already in the meeting room; e.g.
		// with "123" in MeetingRoomContactsCache, adding a member whose number is "123" is
		// silently skipped.
		if (!isExistByPhoneNum(phone) && !isInRoom(phone)) {
			this.memebers.add(member);
		}
	}

  /**
   * 通过电话号码添加成员
   */
	public void addMemeberIntoRoom(String phoneNum){
	  LogUtil.debug(Tag, "[addMemeberIntoRoom] phone:" + phoneNum + ",name:" + phoneNum);
	  // The name comes from AppRunningCache's lookup by this number; unlike the TMember overload,
	  // the number is used as given with no empty-string substitution.
	  TMember memeber = new TMember(AppRunningCache.getContactNameByPhone(phoneNum), phoneNum, 0, 0, 0, 0);
	  if (!isExistByPhoneNum(phoneNum) && !isInRoom(phoneNum)) {
	    this.memebers.add(memeber);
	  }
  }
	
	/**
	 * 添加联系人，先转化为成员
	 * @param contact
	 */
	public void addMemeberIntoRoom(TContact contact) {
		LogUtil.debug(Tag, "[addMemeberIntoRoom] addMemeberIntoRoom = " + contact.getName());
		
		TMember member = convertContact2Member(contact);
		// The source contact is attached to the new member, so it can be reached from the
		// selection later.
		member.setTContact(contact);
		String phone = member.getPhoneNum();
		if (phone == null) {
			phone = "";
		}

		if (!isExistByPhoneNum(phone) && !isInRoom(phone)) {

			this.memebers.add(member);
		}
	} 

	/**
	 * 转换用户信息到成员
	 * @param contact
	 * @return
	 */
	private TMember convertContact2Member(TContact contact) {
		TMember member = new TMember(contact.getName(), contact.getPhoneNum(), 0, 0, 0, 0);
		member.setLinksInfo(contact.getLinksInfo());
		member.setLocalContact(contact.getLocalContact());
		return member;
	}

	/**
	 * 从房间中删除成员
	 * @param tMemeber
	 */
	public void removeMemberFromRoom(TMember tMemeber) {
		if (null != this.memebers) {
			// List.remove(Object) matches through the member's equals, not by phone number; the
			// overloads below remove by number.
			this.memebers.remove(tMemeber);
			LogUtil.debug(Tag, "removeMemberFromRoom = " + tMemeber.getName() + "," + tMemeber.getPhoneNum());
		}
	}
	
	public void removeMemberFromRoom(String phoneNum) {
	  if (null != phoneNum) {
	    // -1 means no match, in which case the list is left unchanged; only the first member with
	    // this number is removed.
	    int removeIndex = -1;
	    for(int i = 0; i < memebers.size(); i++){
	      if(memebers.get(i).getPhoneNum().equals(phoneNum)){
	        removeIndex = i;
	        break;
	      }
	    }
	    if(removeIndex != -1){
	      // Because removeIndex is an int, this calls remove(int) and removes by position rather
	      // than by object.
	      this.memebers.remove(removeIndex);
	      LogUtil.debug(Tag, "removeMemberFromRoom = " + phoneNum);
	    }
	  }
  }

	public void removeMemberFromRoom(TContact contact) {
		if (null != this.memebers) {
		  int removeIndex = -1;
	    for(int i = 0; i < memebers.size(); i++){
	      if(memebers.get(i).getPhoneNum().equals(contact.getPhoneNum())){
	        removeIndex = i;
	        break;
	      }
	    }
	    if(removeIndex != -1){
	      this.memebers.remove(removeIndex);
	      LogUtil.debug(Tag, "removeMemberFromRoom = " + contact.getName() + "," + contact.getPhoneNum());
	    }
		}
	}

	/**
	 * 通过电话号码是否存在
	 * @param phoneNum
	 * @return
	 */
	public Boolean isExistByPhoneNum(String phoneNum) {
		Boolean b = false;
		for (TMember memeber : this.memebers) {
			if (memeber.getPhoneNum().equals(phoneNum)) {
				b = true;
				break;
			}
		}
		return b;
	}

	
	/**
	 * 通过电话号码和名称是否存在
	 * @param phoneNum
	 * @param name
	 * @return
	 */
	public Boolean isExistByPhoneNum(String phoneNum, String name) {
		Boolean b = false;
		for (TMember memeber : this.memebers) {
			// Both the phone number and the name must match exactly.
			if (memeber.getPhoneNum().equals(phoneNum) && memeber.getName().equals(name) ) {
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
	public int getCountMembers() {
		return this.memebers.size();
	}
	
	/**
	 * 返回未在房间中的用户
	 * @return 未在房间中的用户
	 */
	public List<TMember> getContactsNotInRoom() {
		// Builds a new list of the selected members whose numbers are absent from the meeting
		// room, keeping selection order; e.g. selected 111 and 222 with the room holding 222 gives
		// [111].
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
	public boolean isInRoom(String phone) {
		boolean flag = false;
		List<TMember> roomMemList = MeetingRoomContactsCache.getMemebersOfRoom();
		for (TMember roomRow : roomMemList) {
			// equals is called on the argument, so phone must be non-null, while a room member's
			// number may be null.
			if (phone.equals(roomRow.getPhoneNum())) {
				flag = true;
				break;
			}
		}

		return flag;
	}
	
}
