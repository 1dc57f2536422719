/*
 * Supplies one lazily created shared selection cache for cloud contacts. It inherits all add,
 * remove and lookup behavior from ContactChoosedCache and assigns it a fresh empty list.
 */
package com.evlavel.mobile.cache;

import com.evlavel.mobile.target.TMember;

import java.util.ArrayList;

/**
 * 联系人 通讯录 成员选择
 * 
 *
 */
public class ContactCloudChoosedCache extends ContactChoosedCache{
	private String Tag = "ContactCloudChoosedCache";
	private static ContactCloudChoosedCache instance = null;
	
	private ContactCloudChoosedCache() {
		this.memebers = new ArrayList<TMember>();
	}
	
	/**
	 * 单例 默认构造
	 * @return
	 */
	public static ContactCloudChoosedCache getInstance() {
		if (instance == null) {
			instance = new ContactCloudChoosedCache();
		}		
		return instance;
	}
}
