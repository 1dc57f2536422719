/*
 * Builds contact rows for the cloud phone list and maintains that list in AppRunningCache. Names
 * are turned into pinyin with HanziToPinyin so that rows carry both initials and a full spelling.
 * newTContact wraps a UserLinksInfo into a TContact with these spellings, and removeCloudContact
 * deletes a row from AppRunningCache.cloudPhoneList by its links contact id.
 */
package com.evlavel.mobile.ui.util;

import com.evlavel.mobile.api.vo.UserLinksInfo;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.target.TContact;
import com.android.providers.contacts.HanziToPinyin;

import java.util.ArrayList;

public class ContactUtil {
	
	private static String Tag = "ContactUtil";

	/**
	 * Returns two strings: [0] holds the initials and [1] the full spelling, both lower-cased.
	 */
	public static String[] getPinYins(String name) {
		ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance()
				.get(name);
		String[] result = new String[2];
		// With no tokens, both entries are the raw name, unchanged and not lower-cased.
		if (tokens == null || tokens.size() == 0) {
			result = new String[] { name, name };
		} else {
			StringBuffer pinyinNameFirst = new StringBuffer();
			StringBuffer pinyinNameAll = new StringBuffer();
			for (HanziToPinyin.Token token : tokens) {
				// For pinyin tokens, only the first letter goes into the initials, so tokens ZHANG
				// and SAN end up as "zs" and "zhangsan".
				if (token.type == HanziToPinyin.Token.PINYIN) {
					pinyinNameFirst.append(token.target.charAt(0));
					pinyinNameAll.append(token.target);
				} else if(token.type == HanziToPinyin.Token.LATIN){
					pinyinNameFirst.append(token.target);
					pinyinNameAll.append(token.target);
				} else{
					pinyinNameFirst.append("#");
					pinyinNameAll.append("#");
				}
			}
			result[0] = pinyinNameFirst.toString().toLowerCase();
			result[1] = pinyinNameAll.toString().toLowerCase();
		}
		return result;
	}

	/**
	 * Removes only the first row whose links info ContId equals contid. userid is used only in log
	 * output, and a null contid does nothing.
	 */
	public static void removeCloudContact(String userid, String contid) {
		if (contid != null) {
			LogUtil.debug(Tag, "userid:"+userid+",contid:" + contid);
			int index = -1;
			int count = AppRunningCache.cloudPhoneList.size();
			for (int i = 0; i < count; i++) {
				TContact row = AppRunningCache.cloudPhoneList.get(i);
				// Rows without links info can never match and are skipped.
				if (row.getLinksInfo() != null) {
					LogUtil.debug(Tag,"userid:"+userid+",contid:" + contid+",row.getLinksInfo().ContId:" + row.getLinksInfo().ContId);
					if (row.getLinksInfo().ContId.equals(contid)) {
						index = i;
						break;
					}
				}
			}
			LogUtil.debug(Tag,"userid:"+userid+",contid:" + contid+",index:"+index);
			// An index of -1 means no match, and the list is left unchanged.
			if (index != -1) {
				AppRunningCache.cloudPhoneList.remove(index);
			}
		}
	}
	
	/**
	 * The row id is the given index as text. A null or blank name gives empty pinyin fields, so
	 * getPinYins is never called with it.
	 */
	public static TContact newTContact(int index, UserLinksInfo linksInfo) {
		String contactName = linksInfo.ContName;
		TContact row = new TContact();
		row.setId(String.valueOf(index));
		row.setName(contactName);
		row.setPhoneNum(linksInfo.MobileNum);
		if (contactName != null && contactName.trim().length() > 0) {
			String[] pinyinNames = getPinYins(contactName);
			row.setFirstPinYinName(pinyinNames[0]);
			row.setPinyinName(pinyinNames[1]);
		} else {
			row.setFirstPinYinName("");
			row.setPinyinName("");
		}
		row.setLinksInfo(linksInfo);
		return row;
	}

	public static void main(String[] args) {
	}
}
