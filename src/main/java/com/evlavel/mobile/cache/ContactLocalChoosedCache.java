package com.evlavel.mobile.cache;

import com.evlavel.mobile.target.TMember;

import java.util.ArrayList;

/**
 * 联系人 本地联系人 成员选择cache
 * 
 *
 */
public class ContactLocalChoosedCache extends ContactChoosedCache{
	private String Tag = "ContactLocalChooseCache";
	private static ContactLocalChoosedCache instance = null;
	
	/**
	 * Creates its own list, keeping local-contact selections apart from the other chooser caches.
	 */
	private ContactLocalChoosedCache() {
		this.memebers = new ArrayList<TMember>();
	}
	
	/**
	 * 单例 默认构造
	 * @return
	 */
	public static ContactLocalChoosedCache getInstance() {
		if (instance == null) {
			instance = new ContactLocalChoosedCache();
		}		
		return instance;
	}
}
