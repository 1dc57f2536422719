/*
 * Drives the settings screen: a list whose rows, picked by position, open child screens, sign the
 * user out, start an update check or force a contacts refresh, plus a banner that opens the system
 * wireless settings. The handler made in onCreate shows or hides that banner and shows a toast for
 * the messages posted to it. Signing out goes through a confirmation dialog. It then empties the
 * contact-selection caches, blanks the saved password, tears down the SpsManager instance and
 * opens the logon screen. Contact refreshes work by raising force-update flags in AppRunningCache,
 * and only the cloud refresh starts loading here.
 */
package com.evlavel.mobile.ui.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.app.task.ApkDBInfo;
import com.evlavel.mobile.app.task.CheckUpdateAsyncTask;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.cache.ContactCloudChoosedCache;
import com.evlavel.mobile.cache.ContactCompanyChoosedCache;
import com.evlavel.mobile.cache.ContactLocalChoosedCache;
import com.evlavel.mobile.cache.MeetingAddContactsCacheBefore;
import com.evlavel.mobile.cache.NewMeetingContactsCache;
import com.evlavel.mobile.db.provider.CalllogProvider;
import com.evlavel.mobile.spsclient.SpsManager;
import com.evlavel.mobile.ui.adapter.SettingOperationAdapter;
import com.evlavel.mobile.ui.base.PublicActivity;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.LogUtil;

/**
 * 设置界面
 */
public class SettingActivity extends PublicActivity {
	private static final String Tag = "SettingActivity";
	private ListView setting_list;
	private LinearLayout disNetwork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_setting);
		initTitleView("更     多", 1);
		setting_list = (ListView) findViewById(R.id.setting_list);
		// Banner that the handler below shows or hides; tapping it opens the system wireless
		// settings.
		disNetwork = (LinearLayout) findViewById(R.id.disconnect_network_Layout);

		LayoutInflater layoutInflater = getLayoutInflater();
		// Inflated with no parent so it can be added as a list footer, and added before
		// setAdapter, since older ListView versions require footers to be added before the adapter
		// is set.
		View view = layoutInflater.inflate(R.layout.listviewfooter, null, false);
		setting_list.addFooterView(view);
		handler = new ActivityHandler(mActivity) {
			@Override
			public void handleMessage(Message msg) {
				// Message 1000 hides the disconnect banner, 1001 shows it, and 1105 shows a toast
				// that contacts were updated; any other message falls back to ActivityHandler.
				switch (msg.what) {
				case 1000:
					disNetwork.setVisibility(View.GONE);
					break;
				case 1001:
					disNetwork.setVisibility(View.VISIBLE);
					break;

				case 1105:
					Toast.makeText(SettingActivity.this.mActivity, "已经更新通讯录", Toast.LENGTH_SHORT).show();
					break;
				default:
					super.handleMessage(msg);
				}

			}
		};
		setting_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows are numbered from 1, so position 0 opens the password screen and position 5
				// the message screen; any position past 5, such as a footer placed there, matches
				// no case and is ignored.
				int id1 = position + 1; 
				switch (id1) {
				case 0x0001:
					// 设置修改密码
					gotoChildActivity(ChangePasswordActivity.class);
					break;
				case 0x0002:
					// 退出登录
					reLogin();
					break;
				case 0x0003:
					// 系统升级
					checkUpdateSystem();
					break;
				case 0x0004:
					// 刷新数据
					if (!AppRunningCache.isRefreshingCloudContact) {
						refrechCloudContact();
					}
					if (!AppRunningCache.isRefreshingCompanyContact) {
						refrechCompanyContact();
					}
					HomeActivity.updateLocalPhoneList = true;
					break;
				case 0x0005:
					gotoChildActivity(FeedBackActivity.class);
					break;
				case 0x0006:
					gotoChildActivity(MessageActivity.class);
					break;
				}
			}
		});
		SettingOperationAdapter adapter = new SettingOperationAdapter(this);
		setting_list.setAdapter(adapter);
		disNetwork.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
			}
		});
	}

	private void checkUpdateSystem() {
		String fullName = getAppDataBasePath();
		String backUpPath = getDBBackupPath();
		CheckUpdateAsyncTask checkAsyncTask = new CheckUpdateAsyncTask(this);
		// Hands the task the app database path and its backup path, then starts it with the
		// argument 10.
		checkAsyncTask.setApkDbInfo(new ApkDBInfo(fullName, backUpPath));
		checkAsyncTask.execute(10);

	}

	/**
	 * Dispatches buttons by view id; log-off still goes through the confirmation dialog, while
	 * clearing history acts at once.
	 */
	public void performOnClick(View v) {
		switch (v.getId()) {
		case R.id.clear_call_history:
			clearCalllogHistory();
			break;
		case R.id.btnRefreshCloud:
			refrechCloudContact();
			break;
		case R.id.logoff:
			reLogin(); 
			break;
		}
	}

	/**
	 * 功能：跳转到子界面
	 */
	private void gotoChildActivity(Class cls) {
		Intent intent = new Intent(this, cls);
		this.startActivity(intent);
	}

	/**
	 * The notification is cancelled and the stored password blanked before SpsManager is torn down
	 * and the logon screen opens, so that screen starts with no saved password.
	 */
	private void gotoLogonActivity() {
		SettingInfo settingInfo = SettingInfo.getInstance(this);
		AppRunningCache.contactIntentActivity = 25;
		AppRunningCache.logOff();

		NotificationManager mNotificationMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		mNotificationMgr.cancel(5);

		settingInfo.setPassword("");

		LogUtil.debug(Tag, "gotoLogonActivity, settingInfo.getOrgId():" + settingInfo.getOrgId());
		if (SpsManager.getInstance() != null) {
			LogUtil.debug(Tag, "Logout,destory SpsManager Instance");
			try {
				// A RuntimeException from destroy is taken to mean the instance was already
				// destroyed, and is only logged so that logout still proceeds.
				SpsManager.getInstance().destroy();
			} catch (RuntimeException e) {
				LogUtil.debug(Tag, "Logout,SpsManager Instance already destory");
			}
		}
		new WidgetActivity.ExecuteCancelLoginTask().execute();
		Intent intent = new Intent(this, LogonActivity.class);
		startActivity(intent);
	}

	/**
	 * 功能:设置退出登录
	 */
	private void reLogin() {
		// Not cancelable, so back or an outside tap cannot dismiss it; the user must confirm or
		// cancel.
		new AlertDialog.Builder(this).setTitle("退出登录")
				.setMessage("是否确定退出登录?").setCancelable(false)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					/**
					 * 功能：确认退出登录账号
					 * 
					 * @params dialog:弹出框；
					 * @params which：按钮
					 */
					public void onClick(DialogInterface dialog, int which) {
						// All five contact-selection caches are emptied before leaving, so the
						// next session starts with no earlier picks.
						MeetingAddContactsCacheBefore.getInstance().emptyRoom();
						NewMeetingContactsCache.getInstance().emptyRoom();
						ContactCompanyChoosedCache.getInstance().emptyRoom();
						ContactCloudChoosedCache.getInstance().emptyRoom();
						ContactLocalChoosedCache.getInstance().emptyRoom();
						gotoLogonActivity();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					/**
					 * 功能：取消退出登录
					 * 
					 * @params dialog:弹出框；
					 * @params which：按钮
					 */
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();
	}

	private void refrechCloudContact() {
		LogUtil.debug(Tag, "[refrechCloudContact]");
		// The flag is raised before startThreadToLoadData runs, so it is already set when the load
		// begins.
		AppRunningCache.mIsForceUpdateCloudData = true;
		Toast.makeText(mActivity, "正在更新，请稍后...", Toast.LENGTH_LONG).show();
		startThreadToLoadData();
	}

	private void refrechCompanyContact() {
		LogUtil.debug(Tag, "[refrechCloudContact]");
		// Only raises the company force-update flag; no load is started here, so the refresh waits
		// for whatever next reads that flag.
		AppRunningCache.mIsForceUpdateCompanyData = true;
	}

	private void startRefrechCloudContactIntervalTimer() {
		// Runs 5000 ms with 1000 ms ticks that do nothing; only onFinish matters, starting a cloud
		// refresh 5 seconds after start.
		new CountDownTimer(5000L, 1000L) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				setRefrechCloudContact(true);
			}
		}.start();
	}

	/**
	 * true starts another cloud refresh; false only shows the finished toast.
	 */
	private void setRefrechCloudContact(boolean bRefrechCloudData) {
		if (bRefrechCloudData) {
			refrechCloudContact();
		} else {
			Toast.makeText(mActivity, "已经更新云端通讯录", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 功能：清除通讯记录
	 */
	private void clearCalllogHistory() {

		// Deletes every call-log row of the logged-in user; the deleted count is only logged, and
		// the toast appears whatever it is, even 0.
		String mLoginName = AppRunningCache.getLoginUser().getUserid();
		CalllogProvider calllogProvider = CalllogProvider.getInstance(this);
		int result = calllogProvider.deleteAllCalllog(mLoginName);
		LogUtil.debug(Tag, "result:" + result);
		Toast.makeText(mActivity, "已经清除呼叫记录", Toast.LENGTH_SHORT).show();
	}
}
