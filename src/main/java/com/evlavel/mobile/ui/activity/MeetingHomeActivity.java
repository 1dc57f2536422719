/*
 * Home menu for meetings. A four-row list launches the immediate meeting, scheduled meeting, call
 * log and current meeting screens. A banner shown while the network is down opens the system
 * wireless settings when tapped. Handler message 1000 hides the banner and 1001 shows it; any
 * other code goes to the base handler.
 */
package com.evlavel.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.NewMeetingContactsCache;
import com.evlavel.mobile.ui.adapter.MeetingHomeAdapter;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;

/**
 * 会议主界面
 */
public class MeetingHomeActivity extends WidgetActivity{

	private LinearLayout disNetwork;
	
	private ListView lv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_home);
		
		initTitleView("会     议", 1);
		lv = (ListView) findViewById(R.id.meeting_home_list);
		disNetwork = (LinearLayout) findViewById(R.id.disconnect_network_Layout);
		mActivity = this;
		
		handler = new ActivityHandler(mActivity) {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1000:
					// 网络已连接
					disNetwork.setVisibility(View.GONE);
					break;
				case 1001:
					// 网络未连接
					disNetwork.setVisibility(View.VISIBLE);
					break;
				default:
					super.handleMessage(msg);
					break;
				}
			}
		};
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Rows map to 1-based choices, e.g. tapping the third row (position 2) gives 3 and
				// opens the call log. Positions beyond 3 do nothing.
				int selected = position + 1;
				if (selected == 1) {
					// 立即会议
					// 清空原单例数据
					NewMeetingContactsCache.getInstance().emptyRoom();
					
					Intent intent = new Intent(mActivity,
							MeetingAddNewActivity.class);
					startActivity(intent);
				} else if (selected == 2) {
					// 预约会议
					// 清空原单例数据
					NewMeetingContactsCache.getInstance().emptyRoom();
					
					Intent intent = new Intent(mActivity,
							MeetingAddNewActivity.class);
					// The same add screen serves both kinds of meeting. This extra is the only
					// difference from the immediate branch.
					intent.putExtra("isAppoint", true);
					startActivity(intent);
				} else if(selected == 3){
					
					Intent intent = new Intent(mActivity,
							CalllogListActivity.class);
					startActivity(intent);
				}else if(selected == 4){
					
					Intent intent = new Intent(mActivity,
							MeetingCurrentListActivity.class);
					startActivity(intent);
				}
			}
		});
		
		MeetingHomeAdapter adapter = new MeetingHomeAdapter(this);
		lv.setAdapter(adapter);
		
		disNetwork.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
		});
		
	}
	
}
