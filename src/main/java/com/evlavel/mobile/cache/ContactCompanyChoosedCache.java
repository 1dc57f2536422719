/*
 * Supplies one lazily created shared ContactChoosedCache for company contacts, with its own empty
 * member list and an added emptiness check.
 */
package com.evlavel.mobile.cache;

import com.evlavel.mobile.target.TMember;

import java.util.ArrayList;

/**
 * 联系人 通讯录 成员选择
 * 
 *
 */
public class ContactCompanyChoosedCache extends ContactChoosedCache{
	private String Tag = "ContactCompanyChoosedCache";
	private static ContactCompanyChoosedCache instance = null;
	
	private ContactCompanyChoosedCache() {
		this.memebers = new ArrayList<TMember>();
	}
	
	/**
	 * 单例 默认构造
	 * @return
	 */
	public static ContactCompanyChoosedCache getInstance() {
		if (instance == null) {
			instance = new ContactCompanyChoosedCache();
		}		
		return instance;
	}
	
	public boolean isEmpty(){
	  // The constructor always assigns the list, so no null check is needed here.
	  return memebers.size() == 0;
	}
}
