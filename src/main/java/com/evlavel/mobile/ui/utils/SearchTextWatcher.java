/*
 * Watches a search field. After each edit it lowercases the whole text and passes it to the
 * contacts activity's searchContactList, which does the filtering. The other two callbacks only
 * log or do nothing.
 */
package com.evlavel.mobile.ui.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.ui.activity.ContactsMainListActivity;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchTextWatcher implements TextWatcher 
{
	
	
	private  static String Tag = "SearchTextWatcher";
	private ContactsMainListActivity searchOrg = null;
	public SearchTextWatcher(ContactsMainListActivity org)
	{
		this.searchOrg = org;
	}
	public static final String QUERY_MSG_ONE = "select sort_key from raw_contacts where sort_key glob \"*[ ]Y*\"";
	public static final String QUERY_MSG_TWO = "select sort_key from raw_contacts where sort_key glob \"Y*\"";
	
	private List<TContact> tmpData = new ArrayList<TContact>();
	@Override
	public void afterTextChanged(Editable s) 
	{
		LogUtil.debug(Tag, "afterTextChanged");
		// The whole field is sent each time, not just the changed span, so clearing the field
		// sends an empty query.
		String query = s.toString().toLowerCase();
		
		searchOrg.searchContactList(query);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) 
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		LogUtil.debug(Tag, "onTextChanged");
	}

}
