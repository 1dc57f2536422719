/*
 * Fills a fixed five-entry account menu. Position indexes parallel arrays of titles, memo flags
 * and icons. The titles come from one of two arrays chosen by AppRunningCache.openPackPlan, both
 * in the constructor and again in each getView. The memo flag turns a row's memo icon and divider
 * on or off together.
 */
package com.evlavel.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.ui.activity.SettingInfo;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;

public class PackPlanHomeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	
	private ArrayList<String> mArraysTitle;
	
	private ArrayList<Boolean> mArraysMemo;
	
	private static final String Tag = "PackPlanHomeAdapter";

	/**
	 * Fetched with a null argument when the adapter is built; isMyPackPlan is only logged here.
	 */
	final SettingInfo settingInfo = SettingInfo.getInstance(null);
	final boolean myPackPlan = settingInfo.isMyPackPlan();
	
	/**
	 * These arrays are parallel and all five long; getCount follows mArraysTitle, but getView
	 * indexes the title and image arrays directly, so an added entry must go into each of them.
	 */
	String itemTitles1[] = { "我的账户", "充值", "资费说明", "呼叫清单", "会议清单" };
	String itemTitles2[] = { "我的账户", "充值", "资费说明", "呼叫清单", "会议清单" };
	int itemImages[] = {R.drawable.account_myinfo, R.drawable.account_cardcharge,R.drawable.tariff_explain,R.drawable.list_down, R.drawable.meeting_ticket};
	Boolean itemMemos[] = { true, false, true,false ,false};
	
	public PackPlanHomeAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		mArraysTitle = new ArrayList<String>();
		mArraysMemo = new ArrayList<Boolean>();
		
		// The two branches cover both boolean values, so exactly one title array is copied.
		if(!AppRunningCache.openPackPlan){
			for (String i : itemTitles1)
				this.mArraysTitle.add(i);
		}else if(AppRunningCache.openPackPlan){
			for (String i : itemTitles2)
				this.mArraysTitle.add(i);
		}
		LogUtil.debug(Tag, "[PackPlanHomeAdapter] settingInfo.isMyPackPlan():"+settingInfo.isMyPackPlan());
		for (Boolean i : itemMemos)
			this.mArraysMemo.add(i);
	}
	
	
	public int getCount() {
		return mArraysTitle.size();
	}

	public Object getItem(int position) {
		return mArraysTitle.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.packplan_home_item, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.packplan_home_item_title);
			holder.memo = (ImageView) convertView.findViewById(R.id.packplan_home_item_memo);
			holder.divider = (ImageView) convertView.findViewById(R.id.divider);
			holder.flagImage = (ImageView) convertView.findViewById(R.id.flagImage);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Taken from the copied memo list; entries 0 and 2 are true, so only those rows show memo
		// and divider.
		Boolean flagShow = mArraysMemo.get(position);
		if(flagShow){
			holder.memo.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
		}else{
			holder.memo.setVisibility(View.GONE);	
			holder.divider.setVisibility(View.GONE);	
		}
		// openPackPlan is read again here, so the shown titles follow its current value, not the
		// one in effect at construction.
		if(!AppRunningCache.openPackPlan){
			holder.title.setText(itemTitles1[position]);
		}else if(AppRunningCache.openPackPlan){
			holder.title.setText(itemTitles2[position]);
		}
		
		LogUtil.debug(Tag, "[PackPlanHomeAdapter] AppRunningCache.openPackPlan:"+AppRunningCache.openPackPlan);
		LogUtil.debug(Tag, "[PackPlanHomeAdapter] settingInfo.isMyPackPlan():"+settingInfo.isMyPackPlan());
		holder.flagImage.setImageResource(itemImages[position]);
		
		return convertView;
	}

	private class ViewHolder {
		TextView title;
		ImageView memo;
		ImageView divider;
		ImageView flagImage;
	}



}
