/*
 * Keeps one shared instance, created from the first Context passed to getInstance, and builds a
 * new copy of the phone's contact list on each call through a TContactAction.
 */
package com.evlavel.mobile.cache;

import android.content.Context;

import com.evlavel.mobile.action.IContactAction;
import com.evlavel.mobile.action.impl.TContactAction;
import com.evlavel.mobile.target.TContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地应用缓存.
 * 
 */
public class AppCache
{
	private static AppCache instance = null;
	private Context mContext = null;
	
	protected AppCache(Context context)
	{
		this.mContext = context;
	}
	
	public static AppCache getInstance(Context context)
	{
		if(instance==null) 
		{
			instance = new AppCache(context);
		}
		return instance;
	}

	/**
	 * 获取本地手机的通讯录.
	 * 
	 * @return List
	 */
	public List<TContact> getLocalPhoneCache()
	{			
		List<TContact> list = new ArrayList<TContact>();
		
		IContactAction action = new TContactAction(mContext);
		list.clear();
		// getPhoneContacts is called twice, once for the size test and once for the copy; an empty
		// result returns an empty list, never null.
		if(action.getPhoneContacts().size() > 0)
		{
			list.addAll(action.getPhoneContacts());
		}
		
		return list;
	}		
}
