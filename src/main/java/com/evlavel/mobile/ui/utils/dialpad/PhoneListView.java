/*
 * Filters the dialpad contact list as the typed search text changes, and shows the call log again
 * when the text is blank. onTextChanged chooses the list to search, clears old highlight marks on
 * the PhoneAdapter and converts the query to its search and pinyin forms. It then passes them to
 * getSearchContactList, which keeps the matching contacts and records through addToList which part
 * of each one matched. The last query is held in a static field, so every instance shares it and
 * it persists between calls.
 */
package com.evlavel.mobile.ui.utils.dialpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.evlavel.mobile.PhoneConferenceActivity;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.ui.activity.HomeActivity;
import com.evlavel.mobile.ui.util.ITextChanged;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话号码列表搜索
 */
public class PhoneListView extends ListView implements ITextChanged {
	

	public PhoneListView(Context context) {
		super(context);
	}

	public PhoneListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhoneListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Previous non-blank query, compared only by length to decide whether the new query can narrow
	 * the current results.
	 */
	private static String  searchStr;
	@Override
	public void onTextChanged(String string) {
		String searchStringNum = string;
		LogUtil.debug("PhoneListView", "searchStringNum:" + searchStringNum);
		PhoneAdapter adapter = (PhoneAdapter) getAdapter();
		if (searchStringNum != null && searchStringNum.length() != 0
				&& !searchStringNum.trim().equals("")) {
			HomeActivity.setHasSearchNum(true);
			PhoneConferenceActivity.showOrHideExtendLayout(View.VISIBLE);
			
			//先清空记录	
			ArrayList<TContact> comList =  HomeActivity.localPhoneList;
			// Only lengths are compared, so a 3-character query typed after a 2-character one
			// searches the adapter's current matches instead of the full local phone list.
			if(searchStr != null && searchStringNum.length() > searchStr.length()){
				//直接在原来的搜索结果上搜索
				comList = adapter.getContacts();
			}else{
				// When searching the full list, the adapter's old matches are dropped before the
				// new result list replaces them.
				adapter.getContacts().clear();
			}
			searchStr = searchStringNum;
			
			// Marks are keyed by contact hash code, so marks left from the previous query would
			// highlight the wrong text.
			adapter.clearMarkMap();

			String searchStrignPinyin = StringUtil
					.getSearchPinYin(searchStringNum);

			searchStringNum= StringUtil.getSearchString(searchStringNum);
			
			LogUtil.debug("PhoneListView", "searchStrignPinyin:" + searchStrignPinyin);
			
			ArrayList<TContact> lists = getSearchContactList(adapter,comList,
					searchStringNum, searchStrignPinyin);
			adapter.setContacts(lists);
		} else {
			HomeActivity.setHasSearchNum(false);
			PhoneConferenceActivity.showOrHideExtendLayout(View.GONE);
			// Blank or whitespace-only text shows the cached call logs instead of search results.
			adapter.setmDatas(AppRunningCache. callLogs);
			LogUtil.debug("PhoneListView", "logs size:"
					+ AppRunningCache. callLogs.size());
		}

	}
	/**
	 * 为号码加载上联系人信息
	 * @param adapter 列表
	 * @param items 名称集合
	 * @param searchContactName 搜索字符，已替换为小写
	 * @param searchPinYin 搜索字符对应的拼音，已替换为小写
	 * @return 匹配的联系人列表
	 */
	private ArrayList<TContact> getSearchContactList(PhoneAdapter adapter,
			List<TContact> items, String searchContactName, String searchPinYin) {
		ArrayList<TContact> targetList = new ArrayList<TContact>();
		
		if (searchContactName == null || searchContactName.trim().equals("")) {
			targetList.addAll(items);
		} else {
			String sSearchName = searchContactName.toLowerCase(); // 搜索的名字
			for (TContact item : items) {
				String name = item.getName().toLowerCase();
				String phoneNum = item.getPhoneNum().toLowerCase();
				String firstPinyin = item.getFirstPinYinName().toLowerCase();
				String fullPinyin = item.getPinyinName().toLowerCase();
				String containFirstName = null;//名称首字母被包含
				String containFullName = null;//全拼名称被包含
				String containNum = null;//号码被包含
				boolean isAdd = false;
				if (sSearchName.contains("[\\d]")) {
					containNum = StringUtil.containsPinYin(phoneNum, sSearchName);
					if(containNum != null){
						addToList(adapter, containFirstName, containFullName, containNum,
								item, targetList);
						continue;
					}
				} 
				// The checks run in the priority order given below, and the first hit decides
				// which field is recorded for highlighting; each contact is added at most once per
				// query.
				if (phoneNum.contains(sSearchName)) {//号码中包含这些数字
					containNum = sSearchName;
					isAdd = true;
				} else if (name.contains(sSearchName)) {//联系人姓名中包含搜索字符
					// A plain name match is recorded in the first-name slot of the mark.
					containFirstName = sSearchName;
					isAdd = true;
				} else if((containFirstName = StringUtil.containsPinYin(firstPinyin, searchPinYin)) != null){
					isAdd = true;
				} else if((containFullName = StringUtil.containsPinYin(fullPinyin, searchPinYin)) != null ){
					isAdd = true;
				}
				if(isAdd){
					addToList(adapter, containFirstName, containFullName, containNum,
							item, targetList);
				}
				/**
				 * 以上各条件的优先级为 1>2>3>4
				 * 1：电话直接包含
				 * 2：真实名称包含
				 * 3：首字母拼音包含
				 * 4：全拼包含
				 */
			}
		}

		
		return targetList;
	}
	
	/**
	 * Stores what matched for one contact under its hash code so the adapter can highlight it,
	 * then appends the contact to the results.
	 */
	private void addToList(PhoneAdapter adapter,String containFirstName, String containFullName, String containNum,
			TContact item, ArrayList<TContact> targetList){
		MarkRed mark = new  MarkRed();
		mark.containNum = containNum;
		mark.containFirstName = containFirstName;
		mark.containFullName = containFullName;
		adapter.add2MarkMap(item.hashCode(), mark);
		targetList.add(item);
		
	}

}
