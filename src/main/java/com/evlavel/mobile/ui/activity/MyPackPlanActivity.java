/*
 * Shows the signed-in user's package details as title/value rows in a GridView. onCreate picks a
 * six-row or four-row layout from AppRunningCache.openPackPlan, installs a handler and starts
 * InitQueryPacketTask. The task fetches the package over HTTP into mPacket on a background thread,
 * then onPostExecute posts 2220 or 2221 to that handler on the UI thread. Both codes call
 * refreshData, which builds the value strings from mPacket and pushes them into the adapter.
 * mPacket is shared between the background fetch and the UI-thread refresh.
 */
package com.evlavel.mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.widget.GridView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.http.synergy.entity.UserPacketInfo;
import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.UserPacketInfoParam;
import com.evlavel.mobile.ui.adapter.GridViewAdapter;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.DateUtil;
import com.evlavel.mobile.ui.util.LogUtil;

/**
 * 
 *我的套餐
 */
public class MyPackPlanActivity extends WidgetActivity{
	
	private static String Tag = "MyPackPlanActivity";
	
    private UserPacketInfo mPacket;
	
	private GridViewAdapter mInfoAdapter;
	
	private GridView listView;
	
	/**
	 * mTitleTexts and mValueTexts are parallel arrays; getValueTexts must return exactly six
	 * values in this same order.
	 */
	private String[] mTitleTexts = {"剩余呼叫时长 ：", "剩余会议时长 ：", "套餐免费方数 ：",  "套餐到期日期：", "当前套餐：", "下一账期套餐："};
	private String[] mValueTexts = {"", "", "",  "", "", ""};
	
	// 未开通套餐时显示的内容
	private String[] nTitleTexts = {"剩余呼叫时长 ：", "剩余会议时长 ：", "套餐免费方数 ：",  "当前套餐："};
	/**
	 * Placeholder values shown until the first refresh replaces them with getNValueTexts output.
	 */
	private String[] nValueTexts = {"", "", "",  "", ""};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.packplan_self);
		
		listView = (GridView) findViewById(R.id.myPackPlanInfoView);
		
		// The flag is read here and again in refreshData, so if it changes in between, the refresh
		// switches the adapter to the other title set.
		if(!AppRunningCache.openPackPlan){
			mInfoAdapter = new GridViewAdapter(this, nTitleTexts, nValueTexts);
			LogUtil.debug(Tag, "[MyPackPlanActivity] AppRunningCache.openPackPlan:"+AppRunningCache.openPackPlan);
		}else if(AppRunningCache.openPackPlan){
			mInfoAdapter = new GridViewAdapter(this, mTitleTexts, mValueTexts);
		}
		listView.setAdapter(mInfoAdapter);
		
		// The handler must be assigned before executeQueryTask, because onPostExecute sends
		// through it; 2221 refreshes too, so the grid still shows values after the failure toast.
		handler = new ActivityHandler(mActivity){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what) {
				case 2220:
					refreshData();
					break;
				case 2221:
					refreshData();
					Toast.makeText(mContext, "查询套餐失败", Toast.LENGTH_SHORT).show();
					break;
				default:super.handleMessage(msg);break;
				}
			}
		};
		
		executeQueryTask();
	}
	
	private void executeQueryTask() {
		InitQueryPacketTask syncTask = new InitQueryPacketTask();
		syncTask.execute(new Context[]{this});
	}
	
	private String[] getValueTexts(UserPacketInfo packet) {
		String quotaValidTime = packet.getQuotaValidTime();
		long days = 0;
		try {
			// If parsing throws, days stays 0 and the raw date string is shown; only a negative
			// interval replaces it with the expired label.
			days = DateUtil.getIntervalDates(quotaValidTime, DateUtil.getDateTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(days < 0) {
			quotaValidTime = "已到期";
		}
		// Each entry lines up with mTitleTexts: call quota, conference quota, free parties,
		// expiry, current package, next package.
		String[] valueTexts = {
			String.valueOf(packet.getCallbackQuota() + " 分钟"), 
			String.valueOf(packet.getConfQuota() + " 分钟"), 
			 
			String.valueOf(packet.getFreeConfs() + " 方"), 
			quotaValidTime ,
			String.valueOf(packet.getPackName()),
			String.valueOf(packet.getNextPackName())};
		return valueTexts;
	}
	
	
	private String[] getNValueTexts(UserPacketInfo packet) {
		String quotaValidTime = packet.getQuotaValidTime();
		long days = 0;
		try {
			days = DateUtil.getIntervalDates(quotaValidTime, DateUtil.getDateTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Four entries matching nTitleTexts, with the current-package row fixed to the not-opened
		// label regardless of the packet.
		String[] nvalueTexts = {
				String.valueOf(packet.getCallbackQuota() + " 分钟"), 
				String.valueOf(packet.getConfQuota() + " 分钟"), 
				String.valueOf(packet.getFreeConfs() + " 方"), 
				"未开通"};
		return nvalueTexts;
	}
	
	private void refreshData() {
		LogUtil.debug(Tag, "[refreshData] mPacket:" + mPacket 
				+ "AppRunningCache.openPackPlan:"+ AppRunningCache.openPackPlan);
		// Substitutes an empty UserPacketInfo so the text builders never receive null.
		mPacket = mPacket == null?new UserPacketInfo() : mPacket;
		if(!AppRunningCache.openPackPlan){
			String[] packValueTexts = getNValueTexts(mPacket);
			mInfoAdapter.setData(nTitleTexts, packValueTexts);
		}else if(AppRunningCache.openPackPlan){
			String[] packValueTexts = getValueTexts(mPacket);
			mInfoAdapter.setData(mTitleTexts, packValueTexts);
		}
	}
	
	private UserPacketInfo getUserPacketInfo() {
		String token = AppRunningCache.getLoginUser().getToken();
		LogUtil.debug(Tag, "[MyPackPlanActivity] AppRunningCache.getLoginUser().getToken():"+token+",getMobilePhone:"+AppRunningCache.getLoginUser().getMobilePhone());
		UserPacketInfoParam param = new UserPacketInfoParam(token);
		try {
			// Exceptions are swallowed, so on failure mPacket keeps its earlier value; on a first
			// failed call it is still null, which doInBackground turns into a null result and
			// message 2221.
			mPacket = HttpMethod.getUserCurrentPacket(param);
			mPacket = mPacket == null?new UserPacketInfo() : mPacket;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mPacket;
	}
	
	
	public class InitQueryPacketTask extends AsyncTask<Context, Integer, Intent> {
		@Override
		protected Intent doInBackground(Context... params) {
			Intent intent = null;
			try {
				mPacket = getUserPacketInfo();
				// The Intent carries no data; a non-null result only signals that a packet was
				// obtained.
				intent = mPacket == null ? null : new Intent();
			} catch (Exception e) {
				mPacket = new UserPacketInfo();
			}
			return intent;
		}
		@Override
		protected void onPostExecute(Intent result) {
			Message msg = new Message();
			if(result == null) {
				msg.what = 2221;
			}else {
				msg.what = 2220;
			}
			handler.sendMessage(msg);
		}
	}
}
