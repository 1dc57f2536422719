/*
 * Shared base activity layer on top of OperateActivity that provides title bar setup, dialogs,
 * context menus, a popup left menu, SIM and network checks, login and logout calls, and app exit.
 * Network work runs in AsyncTask subclasses that report results by sending a Message with a
 * numeric what code to the handler created in onCreate, so subclasses react to outcomes in that
 * handler rather than in the task callbacks. Session state lives in static fields of
 * AppRunningCache and MainApplication. Login writes those fields, and setLoginStatus,
 * goHomeActivity and the logout task later read them. Every onResume starts a network probe, and
 * exitProcess stops the background service, clears notifications and ends the server session
 * before leaving the app.
 */
package com.evlavel.mobile.ui.base;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavel.mobile.PhoneConferenceActivity;
import com.evlavel.mobile.R;
import com.evlavel.mobile.api.vo.ErrorInfo;
import com.evlavel.mobile.api.vo.MessageParam;
import com.evlavel.mobile.app.MainApplication;
import com.evlavel.mobile.app.define.ConstsUtil;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.exception.TokenNotValidException;
import com.evlavel.mobile.http.synergy.entity.LoginUserInfo;
import com.evlavel.mobile.http.synergy.entity.SynergyLoginUser;
import com.evlavel.mobile.http.synergy.entity.SynerqyUserInfo;
import com.evlavel.mobile.http.synergy.framework.ExecuteResult;
import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.httpmethod.HttpRequest;
import com.evlavel.mobile.http.synergy.param.FindBackPasswordParam;
import com.evlavel.mobile.http.synergy.param.LoginParam;
import com.evlavel.mobile.http.synergy.param.LogoutParam;
import com.evlavel.mobile.http.synergy.param.RequestVerifyCodeParam;
import com.evlavel.mobile.http.synergy.param.SynerqyUserInfoParam;
import com.evlavel.mobile.memory.MemoryData;
import com.evlavel.mobile.spsclient.SpsMiniUtils;
import com.evlavel.mobile.spsclient.SpsService;
import com.evlavel.mobile.ui.activity.ContactsMainListActivity;
import com.evlavel.mobile.ui.activity.LogonActivity;
import com.evlavel.mobile.ui.activity.MyQuotaPackPlanActivity;
import com.evlavel.mobile.ui.activity.SettingInfo;
import com.evlavel.mobile.ui.activity.SplashActivity;
import com.evlavel.mobile.ui.adapter.PopupAdapter;
import com.evlavel.mobile.ui.bean.NetworkState;
import com.evlavel.mobile.ui.handler.BaseHandler;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.NetworkUtil;
import com.evlavel.mobile.ui.util.StringUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

/**
 * Abstract base, so concrete screens extend it and override the empty hooks OnLongClick and
 * goToCall to supply their own behaviour.
 */
public abstract class WidgetActivity extends OperateActivity {
	/**
	 * Log label passed to every LogUtil and Log call in this class and its inner tasks, so
	 * subclass instances log under the same label.
	 */
	private String Tag = "WidgetActivity";

	/**
	 * Read only by the progress and cancel callbacks of ExecuteHttpLoginTask. Nothing in this
	 * class assigns it, so those callbacks act only when a subclass sets it.
	 */
	protected ProgressDialog progressDialog = null;
	/**
	 * Owned by showProgressbar and dissProgressbar. It is set to null after dismissal, so calling
	 * dissProgressbar a second time does nothing.
	 */
	protected ProgressDialog mProgress = null;
	/**
	 * Built by initNetworkSettingDialog but not shown there. Callers decide when to show it.
	 */
	public AlertDialog mNetworkSettingDialog;
	public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	protected PopupWindow mLeftMenu;
	/**
	 * Time of the last back press that showed the exit toast. It starts at 0, so the first press
	 * always falls outside the 2000 ms window.
	 */
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mActivity and handler are inherited fields. They must be set before any task or dialog
		// here runs, because every task posts to handler and the dialogs use mActivity as their
		// context.
		mActivity = this;
		handler = new BaseHandler(mActivity);
	}

	/**
	 * A type of 1 puts the title in the centre label and hides the back label. Any other value
	 * hides the centre label and shows the title on the back label instead. In both cases the back
	 * label finishes the activity when tapped.
	 */
	public void initTitleView(String title, int type) {
		TextView head_title_msg = (TextView) findViewById(R.id.head_title_msg);
		TextView back = (TextView) findViewById(R.id.head_title_back);
		if (type == 1) {
			head_title_msg.setText(title);
			head_title_msg.setVisibility(View.VISIBLE);
			back.setVisibility(View.INVISIBLE);
		} else {
			head_title_msg.setVisibility(View.INVISIBLE);
			back.setVisibility(View.VISIBLE);
			back.setText(title);

		}
		back.setOnClickListener(new BackClickListener());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The probe runs on a worker thread and reports back through handler, while
		// checkNetworkInfo refreshes the cached network state right away on the UI thread.
		new InitTask().execute(this);
		checkNetworkInfo();
		// Re-assigns handler to the inherited mHandler each time the activity comes back to the
		// foreground.
		mHandler = handler;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	/**
	 * getLine1Number may return null. It is turned into an empty string so
	 * StringUtil.replaceUnPhoneNumber never receives null.
	 */
	public String getLocalMobileNumber() {
		TelephonyManager teleMgr = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		String mobileNumber = teleMgr.getLine1Number();
		if (mobileNumber == null) {
			mobileNumber = "";
		}
		return StringUtil.replaceUnPhoneNumber(mobileNumber);
	}

	/**
	 * Reads the cached org id, phone and password of the logged-in user. Only the org id is
	 * written to the log.
	 */
	public void loginIMServer() {
		String orgId = AppRunningCache.getLoginUser().getOrgId();
		String userid = AppRunningCache.getLoginUser().getMobilePhone();
		String userPwd = AppRunningCache.getLoginUser().getPassword();
		LogUtil.debug(Tag, "String orgId:" + orgId);
	}

	
	/**
	 * Order matters here. The database is backed up synchronously first, then SpsService is
	 * stopped and every notification is cancelled, including the non-clearable one from
	 * showNotification. Only after that is the logout task started and the app sent home.
	 */
	protected void exitProcess() {
		backupDB();
		this.stopService(new Intent(this, SpsService.class));
		NotificationManager nManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nManager.cancelAll();
		LogUtil.debug(Tag, "开始底层服务退出");
		// The logout task is asynchronous, so the two surrounding log lines mark when it is
		// launched, not when it finishes. Its result reaches handler after the home screen has
		// already been requested.
		new ExecuteCancelLoginTask().execute();
		LogUtil.debug(Tag, "结束底层服务退出");
		Intent exit = new Intent(Intent.ACTION_MAIN);
		exit.addCategory(Intent.CATEGORY_HOME);
		exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(exit);
		MainApplication.getInstance().exit();
	}

	/**
	 * Confirmation step before exitProcess. Only the positive button exits; the negative button
	 * just closes the dialog.
	 */
	protected void dialogToExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						exitProcess();
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}

	/**
	 * The layout is inflated with a null parent, then shown full width and centred over parent.
	 * The PopupWindow is not stored anywhere, so this class cannot dismiss it later.
	 */
	public void showPopupWindow(Context mContext, View parent, int resource) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View music_popunwindwow = inflater.inflate(resource, null);

		PopupWindow popupWindow = new PopupWindow(music_popunwindwow,
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * Builds the long-press menu from the map each time it opens. Each key becomes the item id
	 * later passed to OnLongClick. HashMap iteration order is unspecified, so items may not appear
	 * in the order they were put into the map.
	 */
	protected void setItemOnLongClick(ListView listView,
			final HashMap<Integer, String> menuItems) {
		super.registerForContextMenu(listView);
		listView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				Iterator iter = menuItems.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) iter
							.next();
					Integer itemId = entry.getKey();
					String itemName = entry.getValue();
					menu.add(Menu.NONE, itemId, Menu.NONE, itemName);
					LogUtil.debug(Tag, itemName);
				}
			}
		});
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The cast relies on the menu having been registered for an AdapterView, such as the
		// ListView in setItemOnLongClick, whose info carries the position of the pressed row.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		LogUtil.debug(Tag, "item:" + item.getItemId() + ",info:" + info);
		OnLongClick(item, info);
		return super.onContextItemSelected(item);
	}

	/**
	 * Empty hook for subclasses. It receives the chosen item, whose id is the map key, and the row
	 * info from onContextItemSelected.
	 */
	protected void OnLongClick(MenuItem item,
			AdapterView.AdapterContextMenuInfo info) {

	}

	/**
	 * What back does depends on the parent activity hosting this one. Under
	 * PhoneConferenceActivity it takes two presses within 2000 ms to exit. For example, a press at
	 * 10000 ms shows the toast and stores 10000; a press at 11500 ms has a difference of 1500 and
	 * exits; a press at 12500 ms instead has a difference of 2500, shows the toast again and
	 * resets the time. Under SplashActivity back exits at once, and in all other cases it behaves
	 * normally.
	 */
	@Override
	public void onBackPressed() {
		LogUtil.debug(Tag, "this:=" + this + ",this.getParent():"
				+ this.getParent());
		if (this.getParent() instanceof PhoneConferenceActivity) {
			long currentTime = System.currentTimeMillis();
			if ((currentTime - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = currentTime;
			} else {
				exitProcess();
			}
		} else if (this.getParent() instanceof SplashActivity) {
			exitProcess();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The switch only builds a description for the log. The method returns true only for
	 * SIM_STATE_READY, so PIN-locked, absent and unknown states all return false.
	 */
	public boolean isSimExist() {
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telephonyManager.getSimState();
		String simDescr = "";
		switch (simState) {
		case TelephonyManager.SIM_STATE_ABSENT:
			simDescr = "无卡";
			break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			simDescr = "需要NetworkPIN解锁";
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			simDescr = "需要PIN解锁";
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			simDescr = "需要PUN解锁";
			break;
		case TelephonyManager.SIM_STATE_READY:
			simDescr = "良好";
			break;
		case TelephonyManager.SIM_STATE_UNKNOWN:
			simDescr = "未知状态";
			break;
		}
		LogUtil.debug(Tag, "simState:" + simState + ",simDescr:" + simDescr);
		if (simState == TelephonyManager.SIM_STATE_READY) {
			return true;
		}
		return false;
	}

	/**
	 * Called from InitTask on a worker thread. It returns true as soon as any network reports
	 * CONNECTED and false when none does, including when the array is empty.
	 */
	public boolean hasNetworkConnected() {
		LogUtil.debug(Tag, "hasNetworkConnected");
		boolean hasConnected = false;
		ConnectivityManager connectivityMgr = (ConnectivityManager) this
				.getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] NetworkInfos = connectivityMgr.getAllNetworkInfo();

		for (NetworkInfo item : NetworkInfos) {
			LogUtil.debug(Tag, item.getTypeName() + ":"
					+ item.getDetailedState().name());
			NetworkInfo.DetailedState detailedState = item.getDetailedState();
			if (item.getDetailedState().equals(
					NetworkInfo.DetailedState.CONNECTED)) {
				hasConnected = true;
				break;
			} else {
				Log.v(Tag,
						String.format("%s:%s", item.getTypeName(),
								detailedState.name()));
			}
		}
		return hasConnected;
	}

	/**
	 * Does work only while the cached MainApplication.networkState says disconnected. Wi-Fi is
	 * checked before mobile. A CONNECTING state, or a null NetworkInfo on a device that lacks that
	 * network type, matches no branch, so the cached state and local IP stay as they were.
	 */
	protected void checkNetworkInfo() {
		LogUtil.debug(Tag, "checkNetworkInfo");
		if (MainApplication.networkState.isConnected()) {
			LogUtil.debug(Tag, "MainApplication.networkState.isConnected");
		} else {
			ConnectivityManager connectManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetworkInfo = connectManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo.State wifi = wifiNetworkInfo == null ? null
					: wifiNetworkInfo.getState();
			NetworkInfo moibleNetworkInfo = connectManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo.State mobile = moibleNetworkInfo == null ? null
					: moibleNetworkInfo.getState();
			String localIpAddr = "";
			// A connected Wi-Fi network is made the preferred network, and its address is cached
			// in AppRunningCache.mLocalIp together with a new NetworkState.
			if (wifi == NetworkInfo.State.CONNECTED) {
				localIpAddr = NetworkUtil.getWifiIp(this);
				LogUtil.debug(Tag, "localIpAddr:" + localIpAddr);
				connectManager
						.setNetworkPreference(ConnectivityManager.TYPE_WIFI);
				NetworkState networkState = new NetworkState(true,
						ConnectivityManager.TYPE_WIFI, wifiNetworkInfo);
				MainApplication.networkState = networkState;
				AppRunningCache.mLocalIp = localIpAddr;
			} else if (wifi == NetworkInfo.State.CONNECTING) {
			} else if (mobile == NetworkInfo.State.CONNECTED) {
				localIpAddr = NetworkUtil.getLocalIpAddress();
				NetworkState networkState = new NetworkState(true,
						ConnectivityManager.TYPE_MOBILE, moibleNetworkInfo);
				MainApplication.networkState = networkState;
				AppRunningCache.mLocalIp = localIpAddr;
			} else if (mobile == NetworkInfo.State.CONNECTING) {
			}
		}
	}

	/**
	 * The settings button opens the system wireless settings. Cancel exits the whole app through
	 * exitProcess rather than only closing the dialog.
	 */
	protected void initNetworkSettingDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("没有网络连接，请检查网络是否已经连接");
		builder.setPositiveButton("设置",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						startActivity(new Intent(
								Settings.ACTION_WIRELESS_SETTINGS));
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						exitProcess();
					}
				});
		mNetworkSettingDialog = builder.create();
	}

	/**
	 * The dialog cannot be cancelled, so the user has to pick a button. The relogin button's
	 * listener is empty, so pressing it only closes the dialog. Exit goes through the dialogToExit
	 * confirmation.
	 */
	public void showReloginDialog() {
		LogUtil.debug(Tag, "showReloginDialog");
		new AlertDialog.Builder(mActivity)
				.setTitle("提示")
				.setMessage("您的账号在其它地方登陆")
				.setCancelable(false)
				.setPositiveButton("重新登陆",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
				.setNegativeButton("退出系统",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialogToExit();
							}
						}).show();
	}

	/**
	 * Confirming opens MyQuotaPackPlanActivity; cancel only closes the dialog.
	 */
	public void showNoMonenyDialog() {
		LogUtil.debug(Tag, "showReloginDialog");
		new AlertDialog.Builder(mActivity)
				.setTitle("提示")
				.setMessage("您的套餐已到期，请及时充值购买")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								startActivity(new Intent(mActivity,
										MyQuotaPackPlanActivity.class));
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	

	/**
	 * FLAG_NO_CLEAR keeps the notification from being swiped away; exitProcess removes it with
	 * cancelAll. Reusing the same id replaces an earlier notification, and tapping it opens cls.
	 */
	public void showNotification(Context context, NotificationManager nManager,
			int id, Class<?> cls) {
		Notification n = new Notification(R.drawable.ic_launcher, "会通达",
				System.currentTimeMillis());
		n.flags |= Notification.FLAG_NO_CLEAR;
		PendingIntent contentIntent = PendingIntent.getActivity(context, 2,
				new Intent(this, cls), PendingIntent.FLAG_UPDATE_CURRENT);
		n.setLatestEventInfo(this, "会通达", "中国电话会议系统第一品牌",
				contentIntent);
		nManager.notify(id, n);
	}

	/**
	 * Works as a toggle. If the menu is already showing, hideLeftMenu closes it and this returns
	 * false; otherwise it builds and shows a new menu and returns true.
	 */
	public boolean showLeftMenu(View view) {
		if (!hideLeftMenu()) {
			int resource = R.layout.menu_list;
			LinearLayout leftLayout = (LinearLayout) this.getLayoutInflater()
					.inflate(resource, null);
			leftLayout.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// Any touch on the menu's layout closes the menu. Returning false lets the
					// touch continue to other views.
					hideLeftMenu();
					return false;
				}
			});
			ListView list = (ListView) leftLayout.findViewById(R.id.item_list);
			String[] data = getResources().getStringArray(R.array.menu_item);
			// Every row gets the same icon, so the array only needs to match the length of the
			// string array.
			int[] res = new int[data.length];
			int len = data.length;
			for (int i = 0; i < len; i++) {
				res[i] = R.drawable.icon;
			}
			list.setAdapter(new PopupAdapter(this, data, res, R.layout.menu_item, R.id.item_image, R.id.item_text));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					WidgetActivity.this.hideLeftMenu();
					LogUtil.debug(Tag, "position:" + position + ",id:" + id);
					// Only position 1 has an action: it records 10 in contactIntentActivity before
					// opening the contacts list. Other rows just close the menu.
					switch (position) {
					case 1: {
						AppRunningCache.contactIntentActivity = 10;
						Intent intent = new Intent(mActivity,ContactsMainListActivity.class);
						startActivity(intent);
						break;
					}
					}
				}
			});
			list.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Reacts only to key-down events, so the matching key-up does not close a menu
					// shown again in the meantime. Menu and back close the menu and consume the
					// key only if a menu was actually showing.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						switch (keyCode) {
						case KeyEvent.KEYCODE_MENU:
							return hideLeftMenu();
						case KeyEvent.KEYCODE_BACK:
							return hideLeftMenu();
						}
					}
					return false;
				}
			});

			// now launch
			mLeftMenu = new PopupWindow(leftLayout,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The fixed width replaces the WRAP_CONTENT given to the constructor, so getWidth
			// returns 250 below.
			mLeftMenu.setWidth(250);
			mLeftMenu.setFocusable(true);
			mLeftMenu.setOutsideTouchable(true);
			int width = getWindowManager().getDefaultDisplay().getWidth();
			int height = getWindowManager().getDefaultDisplay().getHeight();
			int dialgoWidth = mLeftMenu.getWidth();
			int dialgoHeight = mLeftMenu.getHeight();
			// The x offset is half of the screen width minus the menu width. For example, a 720 px
			// screen gives (720 - 250) / 2 = 235, which centres the menu when the anchor starts at
			// the left edge of the screen.
			mLeftMenu.showAsDropDown(view, (width - dialgoWidth) / 2, 0);
			return true;
		}
		return false;
	}

	/**
	 * Returns whether a visible menu was dismissed. The field is set to null so the next
	 * showLeftMenu builds a new popup.
	 */
	protected boolean hideLeftMenu() {
		boolean bShown = false;
		if (mLeftMenu != null && mLeftMenu.isShowing()) {
			mLeftMenu.dismiss();
			mLeftMenu = null;
			bShown = true;
		}
		return bShown;
	}

	protected void executeLoginTask(String username, String password,
			String OrgId) {
		// A null username becomes an empty string before the login request is built. Password and
		// org id are passed on unchanged.
		if (username == null) {
			username = "";
		}
		new ExecuteHttpLoginTask(username, password, OrgId, true)
				.execute(this);
	}

	/**
	 * setLoginStatus must run before goHomeActivity, because goHomeActivity navigates only when
	 * mIsLogin is true.
	 */
	protected void doFinishLogin() {
		LogUtil.debug(Tag, "[doFinishLogin] ");
		startThreadToLoadData();
		setLoginStatus();
		this.startService(new Intent(getApplicationContext(), SpsService.class));
		LogUtil.debug(Tag, "-----------start service--------");
		goHomeActivity();
	}

	protected void goHomeActivity() {
		LogUtil.debug(Tag, "[goHomeActivity] AppRunningCache.mIsLogin:"
				+ AppRunningCache.mIsLogin);
		if (AppRunningCache.mIsLogin) {
			// Set before starting PhoneConferenceActivity so it is already in place when that
			// activity starts.
			AppRunningCache.bIsShowHomeTabIndex = true;
			Intent intent = new Intent(mActivity,
					PhoneConferenceActivity.class);
			startActivity(intent);
		}
	}

	protected void setLoginStatus() {
		AppRunningCache.mIsLogin = true;
		// MemoryData is cleared on each login. Phone, password and org id of the cached user are
		// then saved in SettingInfo.
		MemoryData.clear();
		SettingInfo settingInfo = SettingInfo.getInstance(this);
		settingInfo.setPhoneNumber(AppRunningCache.getLoginUser()
				.getMobilePhone());
		settingInfo.setPassword(AppRunningCache.getLoginUser().getPassword());
		settingInfo.setOrgId(AppRunningCache.getLoginUser().getOrgId());
	}

	protected void goToLoginActivity() {
		Intent intent = new Intent(mActivity, LogonActivity.class);
		startActivity(intent);
	}

	/**
	 * Returns an empty string unless msg.obj is a MessageParam that carries ErrorInfo and
	 * ConstsUtil knows a description for its code. In that case a description D is returned as
	 * "[D]". The error code is narrowed to int before the lookup.
	 */
	protected String getRspErrorDescr(Message msg) {
		LogUtil.debug(Tag, "msg:" + msg.what);
		String strError = "";

		MessageParam messageParam = new MessageParam();
		if (msg.obj instanceof MessageParam) {
			messageParam = (MessageParam) msg.obj;
			ErrorInfo errorInfo = messageParam.getErrorInfo();
			if (errorInfo != null) {
				int errorCode = (int) messageParam.getErrorInfo()
						.getErrorCode();
				String errorDescr = ConstsUtil.getIMErrorCodeDescr(errorCode);
				if (errorDescr != null && errorDescr != "") {
					strError = "[" + errorDescr + "]";
				}
				LogUtil.debug(Tag, "errorCode:" + errorInfo.getErrorCode()
						+ ",errorDescr:" + errorDescr);
			}
		}
		return strError;
	}

	/**
	 * Ends the server session using the cached token. onPostExecute sends what 2206 when the
	 * result is 1, and 2207 for any other result or when an exception left the result null.
	 */
	public class ExecuteCancelLoginTask extends
			AsyncTask<Context, Integer, ExecuteResult> {
		/**
		 * Obtained once when the task is created. An AsyncTask instance runs only once, so this
		 * message is sent only once.
		 */
		Message msg = Message.obtain();

		@Override
		protected ExecuteResult doInBackground(Context... params) {
			ExecuteResult res = null;
			try {
				LogoutParam param = new LogoutParam(AppRunningCache
						.getLoginUser().getToken());
				res = HttpRequest.Loginout(param);
				msg.obj = res;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(ExecuteResult result) {
			if (result != null) {
				if (result.getResult() == 1) {
					msg.what = 2206;
					LogUtil.debug(Tag, "cancel login success!");
				} else {
					msg.what = 2207;
					LogUtil.debug(Tag, "cancel login fail");
				}
			} else {
				msg.what = 2207;
				LogUtil.debug(Tag, "cancel login fail");
			}
			handler.sendMessage(msg);// 消息通知主界面UI更新
		}
	}

	public class ExecuteJniCancelLoginTask extends
			AsyncTask<Context, Integer, Intent> {
		@Override
		protected Intent doInBackground(Context... params) {
			Intent intent = null;
			return intent;
		}

		@Override
		protected void onPostExecute(Intent result) {
		}
	}

	/**
	 * Runs the login request off the UI thread and sends its outcome to handler directly from that
	 * thread, rather than in onPostExecute. On success it fills the cached login user and
	 * MainApplication.loginUser with the token, staff id, credentials and access.
	 */
	public class ExecuteHttpLoginTask extends
			AsyncTask<Context, Integer, SynergyLoginUser> {
		private String mUsername;
		private String mPassword;
		private String mOrgId;
		private boolean mIsNotifyMsg;
		private LoginUserInfo info;
		Message msg = new Message();

		public ExecuteHttpLoginTask(String username, String password,
				String OrgId, boolean isNotifyMsg) {
			this.mUsername = username;
			this.mPassword = password;
			this.mOrgId = OrgId;
			this.mIsNotifyMsg = isNotifyMsg;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected SynergyLoginUser doInBackground(Context... params) {// 执行后台业务操作，
			SynergyLoginUser loginUser = null;
			LoginParam loginParam = new LoginParam(mUsername, mPassword, mOrgId);
			try {
				info = HttpRequest.Login(loginParam);
				// A missing response or execute result sends what 2231 with a null obj and returns
				// at once, which skips the shared sendMessage at the end so only one message goes
				// out.
				if(info==null || info.getExecuteResult()==null){
					msg.what = 2231;
					msg.obj = null;
					handler.sendMessage(msg);// 消息通知主界面UI更新
					return loginUser;
				}else if (info.getExecuteResult().getResult() == 1) {
					loginUser = info.getSynergyLoginUser();
					String token = loginUser.getAccessToken();
					if (token != null && !token.equals("")) {
						AppRunningCache.getLoginUser().setToken(token);
						AppRunningCache.userId = loginUser.getStaffid();
						// The login name is stored as both the username and the mobile phone,
						// which later feed setLoginStatus and checkNumAndNet.
						AppRunningCache.getLoginUser().setUsername(mUsername);
						AppRunningCache.getLoginUser().setMobilePhone(mUsername);
						AppRunningCache.getLoginUser().setUserid(loginUser.getStaffid());
						AppRunningCache.getLoginUser().setOrgId(mOrgId);
						AppRunningCache.getLoginUser().setPassword(mPassword);
						AppRunningCache.getLoginUser().setAccess(loginUser.getAccess());
						msg.what = 2230;
						MainApplication.loginUser = AppRunningCache.getLoginUser();
						
					}
					LogUtil.debug(Tag, "username:" + mUsername
							+ "loginUser.getUserid()"
							+ loginUser.getUserid());
				}
				// Covers a response whose result is not 1. The handler then gets what 2231 with
				// the ExecuteResult as obj, so it can read the server's error.
				if (loginUser == null) {
					msg.obj = info.getExecuteResult();
					msg.what = 2231;
				}
			} catch (HttpHostConnectException ex) {
				ex.printStackTrace();
				msg.what = 2001;
			} catch (SocketTimeoutException e ){
				msg.what = 2231;
				msg.obj = null;
				e.printStackTrace();
			}catch (IOException ex) {
				ex.printStackTrace();
				msg.what = 2002;
			} catch (TokenNotValidException ex) {
				ex.printStackTrace();
				msg.what = 2231;
			} catch (Exception ex) {
				ex.printStackTrace();
				msg.what = 2232;
			}
			handler.sendMessage(msg);// 消息通知主界面UI更新
			return loginUser;
		}

		/**
		 * Left empty because doInBackground has already reported every outcome through handler.
		 */
		@Override
		protected void onPostExecute(SynergyLoginUser loginUser) {
		}

		protected void onPostExecute(Intent result) {
			Message msg = new Message();
			if (result == null) {
				msg.what = 2221;
				handler.sendMessage(msg);// 消息通知主界面UI更新
			} else {
				msg.what = 2220;
				handler.sendMessage(msg);// 消息通知主界面UI更新
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			int count = values[0];
			LogUtil.debug(Tag, "[onProgressUpdate] count:" + count);
			if (progressDialog == null) {
				LogUtil.debug(Tag, "[onProgressUpdate] progressDialog is null");
			}
			if (progressDialog != null) {
				progressDialog.setProgress(count);
			}
			super.onProgressUpdate(values);
		}

		/**
		 * Also cancels progressDialog if one was set, so an interrupted login does not leave it on
		 * screen.
		 */
		@Override
		protected void onCancelled() {
			LogUtil.debug(Tag, "onCancelled");
			super.onCancelled();
			if (progressDialog != null) {
				progressDialog.cancel();
			}
		}
	}

	/**
	 * Fetches the user profile with the cached token. A null response is replaced by an empty
	 * SynerqyUserInfo, so only an exception makes onPostExecute skip the update.
	 */
	public class ExecuteQueryUserTask extends
			AsyncTask<Context, Integer, SynerqyUserInfo> {
		@Override
		protected SynerqyUserInfo doInBackground(Context... params) {
			String token = AppRunningCache.getLoginUser().getToken();
			SynerqyUserInfoParam param = new SynerqyUserInfoParam(token);
			SynerqyUserInfo user = null;
			try {
				user = HttpMethod.getUser(param);
				if (user == null) {
					user = new SynerqyUserInfo();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return user;
		}

		@Override
		protected void onPostExecute(SynerqyUserInfo result) {
			// 后台业务操作执行完毕后，处理UI事务
			if (result != null) {
				// Stores the profile on the cached login user and saves its mobile style in
				// SettingInfo.
				AppRunningCache.getLoginUser().setUserInfo(result);
				LogUtil.debug(Tag, "phone:"
						+ AppRunningCache.getLoginUser().getMobilePhone()
						+ ",mobileStyle:"
						+ AppRunningCache.getLoginUser().getUserInfo()
								.getMobileStyle());
				SettingInfo settingInfo = SettingInfo.getInstance(mActivity);
				settingInfo.setMobileStyle(result.getMobileStyle());
			}
		}
	}

	/**
	 * Creates a new indeterminate dialog on each call, which the user can cancel with back or by
	 * touching outside it. dissProgressbar is the matching call that closes it.
	 */
	public void showProgressbar(String message) {
		mProgress = new ProgressDialog(mActivity);
		mProgress.setMessage(message);
		mProgress.setIndeterminate(true);
		mProgress.setCancelable(true);
		mProgress.setCanceledOnTouchOutside(true);
		mProgress.show();
	}

	public void dissProgressbar() {
		if (mProgress != null) {
			mProgress.dismiss();// 隐藏掉进度框
			mProgress = null;
		}
	}

	protected void showNotification(Class cls) {
	}

	/**
	 * Refuses to call the user's own number. With no current network it only shows a toast. On
	 * "mobile" it asks before calling because of data usage, and any other network type goes
	 * straight to goToCall. to must not be null, since equals is called on it.
	 */
	public void checkNumAndNet(final String to, final String name) {
		if (to.equals(AppRunningCache.getLoginUser().getMobilePhone())) {
			Toast.makeText(mActivity, "不能呼叫自己的号码", Toast.LENGTH_SHORT).show();
		} else {
			final String netType = SpsMiniUtils.getCurrentNetType(mActivity);
			if (netType == null) {
				Toast.makeText(this, "当前网络不可以用", Toast.LENGTH_SHORT).show();
			} else {
				if (netType.equals("mobile")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					String message = "当前不是wifi状态，可能会产生流量,是否继续?";
					builder.setTitle("温馨提示 ").setMessage(message);
					builder.setPositiveButton("继续",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									goToCall(to, name);
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});

					AlertDialog noticeDialog = builder.create();
					noticeDialog.show();
				} else {
					goToCall(to, name);
				}

			}
		}

	}

	/**
	 * Empty hook that subclasses override to place the call once checkNumAndNet allows it.
	 */
	protected void goToCall(String to, String name) {

	}

	/**
	 * Asks the server for a verification code. What is sent depends on type and result: 1 for type
	 * 1 with result 1, 23 for type 1 with any other result, and 3 for type 2 with result 1.
	 * Everything else, including a null result or a failed type 2, sends 2. For example, type "2"
	 * with result 0 sends 2.
	 */
	public class ExecuteRequestVerifyCode extends
			AsyncTask<String, String, ExecuteResult> {
		ExecuteResult result;
		Message msg = Message.obtain();
		String userid;
		String mobilenum;
		String type;

		public ExecuteRequestVerifyCode(String userid, String mobilenum,
				String type) {
			this.userid = userid;
			this.mobilenum = mobilenum;
			this.type = type;
		}

		@Override
		protected ExecuteResult doInBackground(String... params) {
			RequestVerifyCodeParam param = new RequestVerifyCodeParam(userid,
					mobilenum, type);
			try {
				result = HttpRequest.ExecuteRequestVerifyCode(param);
				msg.obj = result;
				if (result != null && result.getResult() == 1
						&& Integer.parseInt(type) == 1) {
					msg.what = 1;
				} else if (result != null && result.getResult() != 1
						&& Integer.parseInt(type) == 1) {
					msg.what = 23;
				} else if (result != null && result.getResult() == 1
						&& Integer.parseInt(type) == 2) {
					msg.what = 3;
				} else {
					msg.what = 2;
				}
			} catch (Exception e) {
				msg.what = 35;
				e.printStackTrace();
			}
			handler.sendMessage(msg);
			return result;
		}
	}

	/**
	 * Resets the password with the verification code. It sends what 7 when the result is 1, and 6
	 * on any other result or any exception. The message is sent from the worker thread.
	 */
	public class ExecuteFindBackPassword extends
			AsyncTask<String, String, ExecuteResult> {
		ExecuteResult result;
		Message msg = Message.obtain();
		String userid;
		String mobilenum;
		String code;
		String newPassword;

		public ExecuteFindBackPassword(String userid, String mobilenum,
				String code, String newpwd) {
			this.userid = userid;
			this.mobilenum = mobilenum;
			this.code = code;
			this.newPassword = newpwd;
		}

		@Override
		protected ExecuteResult doInBackground(String... params) {
			FindBackPasswordParam param = new FindBackPasswordParam(userid,
					mobilenum, code, newPassword);
			try {
				result = HttpRequest.ExecuteFindBackPassword(param);
				msg.obj = result;
				if (result.getResult() == 1 && result != null) {
					msg.what = 7;
				} else {
					msg.what = 6;
				}
			} catch (Exception e) {
				msg.what = 6;
			}
			handler.sendMessage(msg);
			return result;
		}
	}

	/**
	 * Runs the inherited backupDB off the UI thread and ignores any exception it throws. The
	 * returned Intent is always null.
	 */
	public class ExecuteBackupDBTask extends AsyncTask<Context, Integer, Intent> {
		@Override
		protected Intent doInBackground(Context... params) {
			Intent intent = null;
			try {
				LogUtil.debug(Tag, "[ExecuteBackupDBTask]");
				backupDB();
			} catch (Exception e) {
			}
			return intent;
		}

		@Override
		protected void onPostExecute(Intent result) {
		}
	}

	/**
	 * Runs the inherited restoreDB off the UI thread, ignoring exceptions, just as the backup task
	 * does.
	 */
	public class ExecuteRestoreDBTask extends
			AsyncTask<Context, Integer, Intent> {
		@Override
		protected Intent doInBackground(Context... params) {
			Intent intent = null;
			try {
				restoreDB();
			} catch (Exception e) {
			}
			return intent;
		}

		@Override
		protected void onPostExecute(Intent result) {
		}
	}

	/**
	 * Attached by initTitleView to the back label; a tap finishes the current activity.
	 */
	private class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			finish();
		}
	}

	/**
	 * Shows a toast before and after a background step that does no work and returns null.
	 */
	class CallbackTask extends AsyncTask<Void, Integer, Integer> {

		private Context context;

		CallbackTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			Toast.makeText(context, "开始执行", Toast.LENGTH_SHORT).show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return null;

		}

		@Override
		protected void onPostExecute(Integer s) {

			Toast.makeText(context, "执行完毕", Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}
	}

	/**
	 * Started on every onResume. When no network is connected it sends what 1001 at once;
	 * otherwise it sends 1000 after a 500 ms delay.
	 */
	public class InitTask extends AsyncTask<Context, Integer, Integer> {

		@Override
		protected Integer doInBackground(Context... params) {
			boolean isConnected = hasNetworkConnected();
			if (isConnected) {
				return 1;
			}
			return 0;

		}

		@Override
		protected void onPostExecute(Integer result) {
			// The Integer result is unboxed for this check. doInBackground only returns 0 or 1, so
			// it is never null here.
			if (result == 0) {
				Message msg = new Message();
				msg.what = 1001;
				handler.sendMessage(msg);// 消息通知主界面UI更新
			} else {
				Message msg = new Message();
				msg.what = 1000;
				handler.sendMessageDelayed(msg, 500);// 消息通知主界面UI更新

			}
		}
	}
}
