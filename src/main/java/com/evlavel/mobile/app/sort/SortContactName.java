/*
 * Orders name strings by a case-insensitive pinyin key. The key is element 1 of
 * ContactUtil.getPinYins. The raw name is used when that element is empty, null or "#". Empty
 * names go after all others.
 */
package com.evlavel.mobile.app.sort;

import com.evlavel.mobile.ui.util.ContactUtil;

import java.util.Comparator;

public class SortContactName implements Comparator<String> {

	public int compare(String name1, String name2) {
		int i = -1;
		String[] pinyArr1 = ContactUtil.getPinYins(name1);
		// Relies on getPinYins returning an array of at least two elements, for every name it is
		// given, including null.
		String pingyinName1 = pinyArr1[1];
		String[] pinyArr2 = ContactUtil.getPinYins(name2);
		String pingyinName2 = pinyArr2[1];
		if(pingyinName1 != null && !pingyinName1.equals("") && !pingyinName1.equals("#")){
			name1 = pingyinName1;
		}
		if(pingyinName2 != null && !pingyinName2.equals("") && !pingyinName2.equals("#")){
			name2 = pingyinName2;
		}
		if(name1 == null){
			name1 = "";
		}
		if(name2 == null){
			name2 = "";
		}
		/**
		 * 拼音排序不区分大小写
		 */
		name1 = name1.toLowerCase();
		name2 = name2.toLowerCase();
		// Empty keys sort last, and two empty keys compare as equal.
		if(name1 == null || name1.equals("")){
			return (name2 == null || name2.equals("")) ? 0 : 1;
		}
		if(name2 == null || name2.equals("")){
			return -1;
		}
		int compareResult = name1.compareTo(name2);
		if(compareResult<0){
			i = -1;
		}
		else if(compareResult>0){
			i = 1;
		}
		else if(compareResult == 0){
			i = 0;
		}
		return i;
	}
}
