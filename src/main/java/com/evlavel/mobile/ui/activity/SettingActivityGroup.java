/*
 * Hosts SettingActivity inside an ActivityGroup and takes over its list. After the child's view is
 * embedded, the group installs its own item listener, which replaces the one the child set. A
 * tapped row is matched by its text against the setting_item_array resource. For the password and
 * system-update rows, the matching screen is started inside the same group and swapped in as the
 * content view. The static stayInSettingActivityGroup flag decides whether back leaves the group
 * or reloads it.
 */
package com.evlavel.mobile.ui.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.ui.adapter.SettingOperationAdapter;

/**
 * 设置界面Activity
 */
public class SettingActivityGroup extends ActivityGroup {
	private static final String TAG = "SettingActivityGroup";
	private static final boolean DBG = true; 
	private ListView setting_list;
	/**
	 * Set in onCreate and cleared in onDestroy only if it still points at this instance, so an
	 * older group finishing does not null out a newer one.
	 */
	private static SettingActivityGroup thisActivity;
	
	public static boolean stayInSettingActivityGroup = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = getLocalActivityManager().startActivity("SettingActivity", new Intent(this, SettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		setContentView(view);
		stayInSettingActivityGroup = true;
		thisActivity = this;
		
		// Looked up in the child's decor view, which exists only after the child was started just
		// above.
		setting_list = (ListView) view.findViewById(R.id.setting_list);

		setting_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 
				String message = (String) parent.getItemAtPosition(position);
				String[] info_item = getResources().getStringArray(R.array.setting_item_array);

				if (DBG) Log.v(TAG, "message : " + message);
				
				Intent intent = null;
				// Entries 0 and 2 leave intent null and are dropped below, as is any text matching
				// no entry.
				if (message.equals(info_item[0])) {
				}else if (message.equals(info_item[1])) {
					intent = new Intent(thisActivity, ChangePasswordActivity.class);
				}else if (message.equals(info_item[2])) {
					// 退出登录
				}else if (message.equals(info_item[3])) {
					intent = new Intent(thisActivity, UpdateSystemActivity.class);
				}
				
				// items without a child screen have nothing to show
				if (intent == null) {
					return;
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// The row text doubles as the local activity id, so each row gets its own embedded
				// activity.
				View subView = thisActivity.getLocalActivityManager().startActivity(message, intent).getDecorView();
			    thisActivity.setContentView(subView);
			}
		});
		SettingOperationAdapter adapter = new SettingOperationAdapter(this);
		setting_list.setAdapter(adapter);
	}
	
	public void performOnClick(View v) {
		switch (v.getId()) {
		case R.id.clear_call_history:
			if (DBG) Log.v(TAG, "clear_call_history");
			break;
		case R.id.logoff:
			if (DBG) Log.v(TAG, "logoff");
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (thisActivity == this) {
			thisActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// When the flag is false, back reloads the group's own screen under its class name instead
		// of leaving.
		if (stayInSettingActivityGroup) {
			super.onBackPressed();
		} else {
			Intent intent = new Intent(this,SettingActivityGroup.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			View view = getLocalActivityManager().startActivity(
					SettingActivityGroup.class.getName(), intent)
					.getDecorView();
			setContentView(view);
		}
		
	}
}
