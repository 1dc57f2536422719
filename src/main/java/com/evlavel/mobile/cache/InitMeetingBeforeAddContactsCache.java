/*
 * Collects the members chosen before a meeting starts in one lazily created shared instance, whose
 * list is created empty by the constructor. Single additions are guarded on phone number against
 * both this list and MeetingRoomContactsCache. initRoom and setMemberList replace the whole list,
 * while setMembers appends a batch with no checks. getContactsNotInRoom later filters the
 * collected list against the room's members and logs each comparison.
 */
package com.evlavel.mobile.cache;

import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议开始前初始化的成员cache
 * 
 *
 */
public class InitMeetingBeforeAddContactsCache {
	private String Tag = "InitMeetingBeforeAddContactsCache";
	/**
	 * Created in the constructor and never reassigned, so the null checks in the methods below
	 * always pass.
	 */
	private List<TMember> memebers;

	/**
	 * cache实例
	 */
	private static InitMeetingBeforeAddContactsCache instance = null;
	
	private InitMeetingBeforeAddContactsCache() {
		this.memebers = new ArrayList<TMember>();
	}
	
	/**
	 * 获取单例对象
	 * @return
	 */
	public static InitMeetingBeforeAddContactsCache getInstance() {
		if (instance == null) {
			instance = new InitMeetingBeforeAddContactsCache();
		}		
		return instance;
	}
	
	/**
	 * 清除memeber
	 */
	public void emptyRoom() {
		if(null != this.memebers){
			this.memebers.clear();
		}
	}
	
	/**
	 * 初始化房间成员
	 */
	public void initRoom(List<TMember> tMemebers) 
	{
		if(null != this.memebers){
			this.memebers.clear();
			this.memebers.addAll(tMemebers);
		}
	}
	
	/**
	 * 设置成员列表
	 * @param tMemebers
	 */
	public void setMemberList(List<TMember> tMemebers){
		if(null != this.memebers){
			this.memebers.clear();
			this.memebers.addAll(tMemebers);
		}
	}
	
	/**
	 * 追加成员列表
	 * @param tMemebers
	 */
	public void setMembers(List<TMember> tMemebers){
		// Appends without clearing and without the duplicate or room checks, so the same number
		// can end up in the list twice.
		if(null != this.memebers){
			this.memebers.addAll(tMemebers);
		}
	}
	
	/**
	 * 返回成员数据
	 */
	public List<TMember> getMemebersOfRoom() {
		// Returns the live list, not a copy.
		return memebers;
	}
	
	/**
	 * 添加一个成员到房间
	 */
	public void addMemeberIntoRoom(TMember member) {
		LogUtil.debug(Tag, "[addMemeberIntoRoom] phone:" + member.getPhoneNum() + ",name:" + member.getName());
		String phone = member.getPhoneNum();
		// A null number becomes "" so the equality checks below can run.
		if (phone == null) {
			phone = "";
		}

		// Skips numbers that are already selected or already in the meeting room; e.g. adding
		// "123" twice leaves a single entry.
		if (!isExistByPhoneNum(phone) && !isInRoom(phone)) {
			this.memebers.add(member);
		}

	}

	/**
	 * 添加联系人，先转化为成员
	 * @param contact
	 */
	public void addMemeberIntoRoom(TContact contact) {
		LogUtil.debug(Tag, "[addMemeberIntoRoom] addMemeberIntoRoom = " + contact.getName());
		
		// This conversion copies only the name and number; no links info, local contact or
		// TContact is attached.
		TMember member = convertContact2Member(contact);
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
	private static TMember convertContact2Member(TContact contact) {
		TMember memeber = new TMember(contact.getName(), contact.getPhoneNum(), 0, 0, 0, 0);
		return memeber;
	}

	
	/**
	 * 从房间中删除成员
	 * @param tMemeber
	 */
	public void removeMemberFromRoom(TMember tMemeber) {
		if (null != this.memebers) {
			// Removal matches through the member's equals, not by phone number.
			this.memebers.remove(tMemeber);
			LogUtil.debug(Tag, "removeMemberFromRoom = " + tMemeber.getName() + "," + tMemeber.getPhoneNum());
		}
	}
	
	public void removeMemberFromRoom(String phoneNum) {
	  if (null != phoneNum) {
	    int removeIndex = -1;
	    // Only the first member with this number is found; -1 means none matched and the list is
	    // left as it is.
	    for(int i = 0; i < memebers.size(); i++){
	      if(memebers.get(i).getPhoneNum().equals(phoneNum)){
	        removeIndex = i;
	        break;
	      }
	    }
	    if(removeIndex != -1){
	      // The int index selects remove(int), so removal is by position rather than by object.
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
		// Builds a new list; neither this cache's list nor the room's list is changed.
		List<TMember> addMemList = new ArrayList<TMember>(); 
		List<TMember> roomMemList = MeetingRoomContactsCache.getMemebersOfRoom();
		int size = memebers.size();
		LogUtil.debug(Tag, "[getContactsNotInRoom] size:" + size);
		for (int i = 0; i < size; i++) {
			TMember addRow = memebers.get(i);
			boolean bExist = false;
			for (TMember roomRow : roomMemList) {
				LogUtil.debug(Tag, "[getContactsNotInRoom]  addRow.getPhoneNum:" + addRow.getPhoneNum() + ",roomRow.getPhoneNum():" + roomRow.getPhoneNum());
				if (addRow.getPhoneNum().equals(roomRow.getPhoneNum())) {
					LogUtil.debug(Tag, "[getContactsNotInRoom] bExist= true addRow.getPhoneNum:" + addRow.getPhoneNum() + ",roomRow.getPhoneNum():" + roomRow.getPhoneNum());
					bExist = true;
					break;
				}
			}
			if (!bExist) {
				LogUtil.debug(Tag, "[getContactsNotInRoom] getPhoneNum:" + addRow.getPhoneNum());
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
		// A null room list is treated as empty, so the method returns false.
		if(null != roomMemList){
			for (TMember roomRow : roomMemList) {
				// phone must be non-null; the add methods substitute "" for a null number before
				// calling here.
				if (phone.equals(roomRow.getPhoneNum())) {
					flag = true;
					break;
				}
			}
		}
		
		return flag;
	}
	
}
