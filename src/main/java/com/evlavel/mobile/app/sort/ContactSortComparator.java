/*
 * Orders contacts for display. All online contacts come before offline ones. Within each group,
 * contacts are ordered by a case-insensitive name. The pinyin name is used as the key when
 * present, and the plain name otherwise. Contacts with no usable name go last.
 */
package com.evlavel.mobile.app.sort;

import com.evlavel.mobile.target.TContact;

import java.util.Comparator;

public class ContactSortComparator implements Comparator<TContact> {

	@Override
	public int compare(TContact itemBean1, TContact itemBean2) {
		int i = 1;
		String contactName1 = itemBean1.getName();//用户姓名
		String pingyinName1 = itemBean1.getPinyinName();
		String contactName2 = itemBean2.getName();//用户姓名
		String pingyinName2 = itemBean2.getPinyinName();
		// A pinyin value of "#" counts as missing, so the contact falls back to its display name.
		if(pingyinName1 != null && !pingyinName1.equals("") && !pingyinName1.equals("#")){
			contactName1 = pingyinName1;
		}
		if(pingyinName2 != null && !pingyinName2.equals("") && !pingyinName2.equals("#")){
			contactName2 = pingyinName2;
		}
		if(contactName1 == null){
			contactName1 = "";
		}
		if(contactName2 == null){
			contactName2 = "";
		}
		contactName1 = contactName1.toLowerCase();
		contactName2 = contactName2.toLowerCase();
		boolean isOnline1 = itemBean1.isOnline();
		boolean isOnline2 = itemBean2.isOnline();
		// The online check runs before any name comparison. As a result, an offline "a" still
		// sorts after an online "z".
		if(isOnline1!= isOnline2){
			if(isOnline1==false){
				return 1;
			}
			else if(isOnline2== false){
				return -1;
			}
		}
		// Both keys are already non-null by this point. An empty key sorts after any non-empty
		// one, and two empty keys tie.
		if(contactName1 == null || contactName1.equals("")){
			return contactName2.equals("") ? 0 : 1;
		}
		if(contactName2 == null || contactName2.equals("")){
			return -1;
		}
		int compareResult = contactName1.compareTo(contactName2);
		if(compareResult <0){
			i = -1;
		}
		else if(compareResult >0){
			i = 1;
		}
		else if(compareResult ==0){
			i = 0;
		}
		return i;
	}

}
