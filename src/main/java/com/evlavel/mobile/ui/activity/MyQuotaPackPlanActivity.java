/*
 * Shows the user's remaining call and conference quota, fetched with GetUserDetailInfo, in a
 * GridView. It follows the same flow as the package screen: onCreate picks a layout,
 * InitQueryPacketTask loads mPacket in the background, and onPostExecute posts 2220 or 2221 so the
 * handler runs refreshData. When AppRunningCache.buyQuotaPackPlan is true only the two quota rows
 * are shown; otherwise an expiry row is added. Null quota fields are defaulted to "0" on the
 * packet itself, so that value persists in mPacket.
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
import com.evlavel.mobile.http.synergy.entity.UserQuota;
import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.UserDetailInfoParam;
import com.evlavel.mobile.ui.adapter.GridViewAdapter;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.DateUtil;
import com.evlavel.mobile.ui.util.LogUtil;

/**
 * 
 *我的套餐
 */
public class MyQuotaPackPlanActivity extends WidgetActivity{
	
	private static String Tag = "MyQuotaPackPlanActivity";
	
    private UserQuota mPacket;
	
	private GridViewAdapter mInfoAdapter;
	
	private GridView listView;
	
	private String[] mTitleTexts = {"剩余呼叫时长 ：", "剩余会议时长 ：", "套餐到期时间："};
	private String[] mValueTexts = {"", "", ""};
	
	private String[] nTitleTexts = {"剩余呼叫时长 ：", "剩余会议时长 ：",};
	private String[] nValueTexts = {"", ""};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.packplan_self);
		
		listView = (GridView) findViewById(R.id.myPackPlanInfoView);
		
		// Here a true flag selects the shorter two-row layout; refreshData applies the same
		// mapping.
		if(AppRunningCache.buyQuotaPackPlan){
			
			mInfoAdapter = new GridViewAdapter(this, nTitleTexts, nValueTexts);
			LogUtil.debug(Tag, "[MyQuotaPackPlanActivity] AppRunningCache.buyQuotaPackPlan:"+AppRunningCache.buyQuotaPackPlan);
		}else if(!AppRunningCache.buyQuotaPackPlan){
			
			mInfoAdapter = new GridViewAdapter(this, mTitleTexts, mValueTexts);
		}
		listView.setAdapter(mInfoAdapter);
		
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
	
	private String[] getMValueTexts(UserQuota packet) {
		String quotaValidTime = packet.getQuotaValidTime();
		long days = 0;
		try {
			// A negative interval marks the quota as expired; if the call throws, days stays 0 and
			// the raw string is kept.
			days = DateUtil.getIntIntervalDates(quotaValidTime, DateUtil.getDate());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(days < 0) {
			quotaValidTime = "已到期";
		}
		// Checked after the interval, so a missing expiry always shows the expired label.
		if(packet.getQuotaValidTime() == null){
			quotaValidTime = "已到期";
		}
		// Writes "0" back into the packet, so a null callback quota displays as "0 分钟" now and on
		// later refreshes.
		if(packet.getCallbackQuota() == null){
			packet.setCallbackQuota("0");
		}
		if(packet.getConfQuota() == null){
			packet.setConfQuota("0");
		}
		String[] valueTexts = {
			String.valueOf(packet.getCallbackQuota() + " 分钟"), 
			String.valueOf(packet.getConfQuota() + " 分钟"), 
			quotaValidTime};
		return valueTexts;
	}
	
	
	private String[] getNValueTexts(UserQuota packet) {
		String quotaValidTime = packet.getQuotaValidTime();
		if(packet.getQuotaValidTime() == null){
			
		}
		if(packet.getCallbackQuota() == null){
			packet.setCallbackQuota("0");
		}
		if(packet.getConfQuota() == null){
			packet.setConfQuota("0");
		}
		// Two entries matching nTitleTexts; unlike getMValueTexts, it has no expiry row.
		String[] nvalueTexts = {
				String.valueOf(packet.getCallbackQuota() + " 分钟"), 
				String.valueOf(packet.getConfQuota() + " 分钟")};
		return nvalueTexts;
	}
	
	private void refreshData() {
		LogUtil.debug(Tag, "[refreshData] mPacket:" + mPacket 
				+ "AppRunningCache.buyQuotaPackPlan:"+ AppRunningCache.buyQuotaPackPlan);
		// A failed fetch leaves mPacket null; the empty UserQuota then renders as "0 分钟" rows and,
		// in the three-row layout, an expired date.
		mPacket = mPacket == null?new UserQuota() : mPacket;
		if(AppRunningCache.buyQuotaPackPlan){
			String[] packValueTexts = getNValueTexts(mPacket);
			mInfoAdapter.setData(nTitleTexts, packValueTexts);
		}else if(!AppRunningCache.buyQuotaPackPlan){
			String[] packValueTexts = getMValueTexts(mPacket);
			mInfoAdapter.setData(mTitleTexts, packValueTexts);
		}
	}
	
	private UserQuota getUserDetailInfo() {
		String token = AppRunningCache.getLoginUser().getToken();
		UserDetailInfoParam param = new UserDetailInfoParam(token);
		// Stays null if the HTTP call throws, which makes doInBackground return no Intent and the
		// handler show the failure toast.
		UserQuota packet = null;
		try {
			packet = HttpMethod.GetUserDetailInfo(param);
			packet = packet == null?new UserQuota() : packet;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packet;
	}
	
	
	public class InitQueryPacketTask extends AsyncTask<Context, Integer, Intent> {
		@Override
		protected Intent doInBackground(Context... params) {
			Intent intent = null;
			try {
				// The result is written straight to the shared field; the UI thread reads it only
				// after onPostExecute posts its message.
				mPacket = getUserDetailInfo();
				if(mPacket != null) {
					intent = new Intent();
				}
			} catch (Exception e) {
				mPacket = new UserQuota();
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
