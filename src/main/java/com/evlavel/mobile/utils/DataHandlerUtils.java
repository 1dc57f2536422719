/*
 * Turns a flat contact list into an alphabetical, sectioned list for an indexed contact view and
 * keeps the letter index that goes with it. getListData groups contacts by the first letter of
 * their pinyin name and sorts the letters. It writes each group back into the caller's list behind
 * a header entry, then records where each letter first appears. The section array and index map
 * from the last call stay in the single shared instance.
 */
package com.evlavel.mobile.utils;

import com.evlavel.mobile.target.TContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DataHandlerUtils {
	// 单例构建
	private static DataHandlerUtils instance = null;

	// 字母数据组，List中含有字母区分开
	private Map<String, List<TContact>> dataGroups = null;
	// 字母索引姓名数组
	private HashMap<String, Integer> alphaIndexer = null;
	// 字母索引表数组
	private String[] sections = new String[] {};
	// 给大字母搜索用的原始List
	private List<TContact> searchOrigin = new ArrayList<TContact>(
			120);

	protected DataHandlerUtils() {
		dataGroups = new HashMap<String, List<TContact>>();
		alphaIndexer = new HashMap<String, Integer>();
	}

	public static DataHandlerUtils getInstance() {
		if (instance == null) {
			instance = new DataHandlerUtils();
		}
		return instance;
	}

	/**
	 * 重新构造真实数据表 （数据，字母索引）
	 * 
	 * @param originData
	 * @return List<TContact>
	 */
	public List<TContact> getListData(List<TContact> originData) {

		// 记录字母下表信息
		alphaIndexer.clear();
		dataGroups.clear();
		// 逐个处理
		for (int i = originData.size() - 1; i >= 0; i--) {
			String pinyin;
			String firstAlph;// 字母
			TContact tcontact = originData.get(i);
			// 获取首字母，如果是英文则使用大写形式
			pinyin = tcontact.getPinyinName();
			if(pinyin == null || "".equals(pinyin)){
				// Contacts with no pinyin name are skipped, and because the input list is cleared
				// later they are left out of the result.
				continue;
			}
			firstAlph = pinyin.substring(0, 1).toUpperCase();
			if (firstAlph.charAt(0) > 'Z' || firstAlph.charAt(0) < 'A') {
				firstAlph = "#";// 非字母统一归入#
			}
			alphaIndexer.put(firstAlph, i);

			if (dataGroups.containsKey(firstAlph)) {
				// 如果有过该字母数据了就不重新创建列表
				dataGroups.get(firstAlph).add(tcontact);
			} else {

				// 每个字母一组，首项为分组标题
				List<TContact> list = new ArrayList<TContact>(
						80);
				// Header entry whose name holds the section letter; the second pass reads the
				// letter back from after this prefix.
				TContact items = new TContact();// 第一个放字符
				items.setName("@section" + firstAlph);
				list.add(items);
				list.add(tcontact);
				dataGroups.put(firstAlph, list);
			}
		}

		// 取出所有字母
		Set<String> keySize = alphaIndexer.keySet();
		Iterator it = keySize.iterator();
		ArrayList<String> keys = new ArrayList<String>();
		while (it.hasNext()) {
			Object key = it.next();
			keys.add((String) key);
		}

		// 按字母排序
		Collections.sort(keys);

		// 为字母索引表赋值
		sections = new String[keys.size()];
		keys.toArray(sections);
		// The caller's list is rebuilt in place and also returned.
		originData.clear();// 记得清空原始数据

		// 完成排序后按字母和指定数据放回原始列表
		for (String section : sections) {
			// 将分组好的数据放回原始列表
			originData.addAll(dataGroups.get(section));
		}

		// 把之前的字母表记录全部消除，重新创建记录
		alphaIndexer.clear();
		// 按新顺序重新建立字母索引
		for (int i = originData.size() - 1; i >= 0; i--) {
			String pinyin;
			String firstAlph;// 字母
			TContact items = originData.get(i);
			pinyin = items.getName();

			if (pinyin.startsWith("@section")) {// 是标题（标题已经为大写了）
				firstAlph = pinyin.substring(8);
			} else {
				pinyin = items.getPinyinName();
				firstAlph = pinyin.substring(0, 1).toUpperCase();
			}

			if (firstAlph.charAt(0) > 'Z' || firstAlph.charAt(0) < 'A') {
				firstAlph = "#";// 非字母统一归入#
			}
			alphaIndexer.put(firstAlph, i);// 记录该字母在列表中的首个位置
		}

		return originData;
	}

	/**
	 * 根据key搜索列表（未实现）
	 * 
	 * @param key
	 * @return null
	 */
	public List<TContact> searchContacts(String key) {
		return null;
	}

	// *************************
	// 一堆get方法
	// *************************
	public HashMap<String, Integer> getAlphaIndexer() {
		return alphaIndexer;
	}

	public String[] getSections() {
		return sections;
	}

	public List<TContact> getSearchOrigin() {
		return searchOrigin;
	}

}
