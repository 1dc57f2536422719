/*
 * Holds one shared list of selected TGroup entries, created empty by the first getInstance call.
 * Groups are added without a duplicate check and removed either through object equality or by the
 * first matching group id. Lookups match the exact group name. getGroupsOfRoom returns the live
 * list, so changes callers make to it show up in every later read.
 */
package com.evlavel.mobile.cache;

import com.evlavel.mobile.target.TGroup;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人 群组选择
 * 
 *
 */
public class ContactGroupChoosedCache {
	private String Tag = "ContactGroupChoosedCache";
	/**
	 * Assigned once in the constructor and never reassigned, so the null checks below always pass.
	 */
	private List<TGroup> localGroups;
	private static ContactGroupChoosedCache instance = null;
	
	private ContactGroupChoosedCache() {
		localGroups = new ArrayList<TGroup>();
	}
	
	/**
	 * 单例 默认构造
	 * @return
	 */
	public static ContactGroupChoosedCache getInstance() {
		if (instance == null) {
			instance = new ContactGroupChoosedCache();
		}		
		return instance;
	}
	
	/**
	 * 清空群组
	 */
	public void emptyRoom() {
		if(null != this.localGroups){
			this.localGroups.clear();
		}
	}
	
	/**
	 * 设置群组
	 * @param tGroups
	 */
	public void setGroupList(List<TGroup> tGroups){
		if(null != this.localGroups){
			this.localGroups.clear();
			this.localGroups.addAll(tGroups);
		}
	}
	
	/**
	 * 获取缓存中已选中群组数量
	 * @return
	 */
	public int getCountGroups() {
		return this.localGroups.size();
	}
	
	/**
	 * 返回群组数据
	 */
	public List<TGroup> getGroupsOfRoom() {
		return localGroups;
	}
	
	/**
	 * 添加群组
	 * @param group
	 */
	public void addGroups(TGroup group) {
		// With no duplicate check, adding the same group twice stores it twice, and getCountGroups
		// counts both entries.
		this.localGroups.add(group);
	}
	
	/**
	 * 删除群组
	 * @param group
	 */
	public void removeGroups(TGroup group) {
		this.localGroups.remove(group);
	}
	
	/**
	 * 删除群组
	 * @param groupId
	 */
	public void removeGroups(String groupId) {
	  if (null != groupId) {
      int removeIndex = -1;
      for (int i = 0; i < localGroups.size(); i++) {
        // Only the first group with this id is removed; a null id is ignored and -1 leaves the
        // list unchanged.
        if (localGroups.get(i).getGroupId().equals(groupId)) {
          removeIndex = i;
          break;
        }
      }
      if(removeIndex != -1){
        // The int index selects List.remove(int), so removal is by position.
        this.localGroups.remove(removeIndex);
        LogUtil.debug(Tag, "removeGroups = " + groupId);
      }
    }
	}
	
	/**
	 * 通过群组名称是否存在
	 * @param groupName
	 * @return
	 */
	public Boolean isExistByGroupName(String groupName) {
		Boolean b = false;
		for (TGroup group : this.localGroups) {
			if (group.getGroupName().equals(groupName) ) {
				b = true;
				break;
			}
		}
		return b;
	}
}
