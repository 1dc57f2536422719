/*
 * Supplies one lazily created shared ContactChoosedCache for members picked through groups. It
 * starts with its own empty list, so the inherited selection, duplicate and room checks have a
 * list to work on.
 */
package com.evlavel.mobile.cache;

import com.evlavel.mobile.target.TMember;

import java.util.ArrayList;

/**
 * 联系人 群组  成员选择 
 * 
 *
 */
public class ContactGroupLinkChoosedCache extends ContactChoosedCache{
	private String Tag = "ContactGroupLinkChoosedCache";
	private static ContactGroupLinkChoosedCache instance = null;
	
	private ContactGroupLinkChoosedCache() {
		this.memebers = new ArrayList<TMember>();
	}
	
	/**
	 * 单例 默认构造
	 * @return
	 */
	public static ContactGroupLinkChoosedCache getInstance() {
		if (instance == null) {
			instance = new ContactGroupLinkChoosedCache();
		}		
		return instance;
	}
}
