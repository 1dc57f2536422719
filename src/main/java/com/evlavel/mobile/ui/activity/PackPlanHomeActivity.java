/*
 * Account home screen with a list of entries that each open another activity, plus a banner shown
 * when the network is disconnected. On create it queries the user's current package in the
 * background. refreshData turns the package id into a has-package flag, stored both in SettingInfo
 * and in AppRunningCache.openPackPlan, which MyPackPlanActivity reads to choose its layout.
 * Handler codes 2220 and 2221 trigger that refresh, with 2221 adding a failure toast. Codes 1000
 * and 1001 hide and show the disconnected banner.
 */
package com.evlavel.mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.http.synergy.entity.UserPacketInfo;
import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.UserPacketInfoParam;
import com.evlavel.mobile.ui.adapter.PackPlanHomeAdapter;
import com.evlavel.mobile.ui.base.PublicActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.LogUtil;

public class PackPlanHomeActivity extends PublicActivity{
	
	private static final String Tag = "PackPlanHomeActivity";
	
	private ListView lv;
	
	private LinearLayout disNetwork;
	
	/**
	 * Both fields are initialized during construction, before onCreate, with this activity as the
	 * Context. myPackPlan is captured once and is not updated when refreshData changes
	 * settingInfo.
	 */
	final SettingInfo settingInfo = SettingInfo.getInstance(this);
	
	final boolean myPackPlan = settingInfo.isMyPackPlan();
	
	
	private UserPacketInfo mPacket;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.packplan_home);
		this.initTitleView("账     户",1);
		lv = (ListView) findViewById(R.id.packplan_home_list);
		disNetwork = (LinearLayout) findViewById(R.id.disconnect_network_Layout);
		View footer = getLayoutInflater().inflate(R.layout.listviewfooter, null, false);
		lv.addFooterView(footer);
		// mActivity must be set before the handler is built and before the click listener uses it
		// to create intents.
		mActivity = this;
		
		handler = new ActivityHandler(mActivity){
            @Override
				public void handleMessage(Message msg) {
        		switch(msg.what) {
        		case 2220:
    				refreshData();
    				break;
    			case 2221:
    				refreshData();
    				Toast.makeText(mContext, "查询失败", Toast.LENGTH_SHORT).show();
    				break;
    			case 1000:
    				disNetwork.setVisibility(View.GONE);	
    				break;
    			case 1001:
    				disNetwork.setVisibility(View.VISIBLE);	
    				break;
        		default:
        			super.handleMessage(msg);
    		}
			}
		};
		// The query result only updates flags, not this list, so it can start before the adapter
		// is attached.
		executeQueryTask();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent;
				// Converts the 0-based position to 1-based; for example, position 2 gives pos 3
				// and opens the tariff screen, and any pos above 5 does nothing.
				int pos = position + 1;
					if (pos == 1) {    //账户详情
						intent = new Intent(mActivity, AccountChannelActivity.class);
						startActivity(intent);
					}else if(pos == 2) {  //账户充值
						intent = new Intent(mActivity,CardChargeHomeActivity.class);
						startActivity(intent);
					}else if(pos == 3) {   //资费介绍
						intent = new Intent(mActivity,TariffExplainActivity.class);
						startActivity(intent);
					}else if (pos == 4) {  //呼叫账单
						intent = new Intent(mActivity, CallbackBillActivity.class);
						startActivity(intent);
					} else if (pos == 5) {
						intent = new Intent(mActivity, ConfBillActivity.class);
						startActivity(intent);
					}
				

			}

		});
		PackPlanHomeAdapter adapter = new PackPlanHomeAdapter(this); //调用处传本身对象
		lv.setAdapter(adapter);
		
		disNetwork.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tapping the disconnected banner opens the system wireless settings so the user
				// can reconnect.
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				startActivity(intent);	
			}
		});
		
	}
	
	private void executeQueryTask() {
		InitQueryPacketTask syncTask = new InitQueryPacketTask();
		syncTask.execute(new Context[]{this});
	}
	
	private void refreshData() {
		LogUtil.debug(Tag, "[refreshData] mPacket:" + mPacket);
		mPacket = mPacket == null?new UserPacketInfo() : mPacket;
		String packId = String.valueOf(mPacket.getPackId());
		// A package id of 0 means no package, so the flag becomes false; any other id, for example
		// 12, sets it true in both places.
		if(Integer.parseInt(packId)== 0){
			settingInfo.setMyPackPlan(false);
			AppRunningCache.openPackPlan = false;
		}else if(Integer.parseInt(packId) != 0){
			settingInfo.setMyPackPlan(true);
			AppRunningCache.openPackPlan = true;
		}
		LogUtil.debug(Tag, "[refreshData] packId:" + Integer.parseInt(packId)
		+ "settingInfo.getMyPackPlan():"+ settingInfo.isMyPackPlan()+"AppRunningCache.openPackPlan:"+ AppRunningCache.openPackPlan);
	}
	
	/**
	 * Runs on the background thread and writes mPacket. HTTP errors are rethrown unchecked so
	 * the caller can report the failure.
	 */
	private UserPacketInfo getUserPacketInfo() {
		String token = AppRunningCache.getLoginUser().getToken();
		LogUtil.debug(Tag, "[MyPackPlanActivity] AppRunningCache.getLoginUser().getToken():"+token+",getMobilePhone:"+AppRunningCache.getLoginUser().getMobilePhone());
		UserPacketInfoParam param = new UserPacketInfoParam(token);
		try {
			mPacket = HttpMethod.getUserCurrentPacket(param);
			mPacket = mPacket == null?new UserPacketInfo() : mPacket;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return mPacket;
	}
	
	public class InitQueryPacketTask extends AsyncTask<Context, Integer, Intent> {
		@Override
		protected Intent doInBackground(Context... params) {
			Intent intent = null;
			try {
				// getUserPacketInfo rethrows failures, so on error no Intent is created and the
				// result stays null, leading to 2221. mPacket is then reset to an empty
				// UserPacketInfo, which refreshData reads.
				mPacket = getUserPacketInfo();
				intent = new Intent();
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
			// Posting through the handler runs refreshData on the UI thread, where settingInfo is
			// updated.
			handler.sendMessage(msg);
		}
	}
}
