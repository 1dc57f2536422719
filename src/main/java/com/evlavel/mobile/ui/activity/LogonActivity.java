/*
 * Runs the phone-and-password login screen. onCreate builds the views, stores the cached server
 * list on external storage, replaces every app notification with one ongoing notification, and
 * installs a handler that turns login result codes into toasts and dismisses the progress dialog.
 * A click on the logon button checks the input, shows the progress dialog and starts the inherited
 * login task, whose results arrive at that handler. onResume refills the fields from SettingInfo,
 * and a back press counts as an exit only when it follows another within two seconds.
 */
package com.evlavel.mobile.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.http.synergy.entity.Server;
import com.evlavel.mobile.http.synergy.framework.ExecuteResult;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.StringUtil;
import com.evlavel.mobile.ui.util.UIHintUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;

public class LogonActivity extends LoginBaseActivity {
	private static final String Tag = "LogonActivity";

	private EditText phone_number;
	private EditText password;
	private TextView getPwdText;

	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
	 * prompt.
	 */
	private long exitTime = 0;// 上次按返回键的时间
	public NotificationManager nManager;

	private static final int NOTIFICATION_IDLOGN = 5;

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		LogUtil.debug(Tag, "onCreate");
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logon);

		phone_number = (EditText) findViewById(R.id.phone_number);
		password = (EditText) findViewById(R.id.password);
		initGetPwdText();

		saveServerList();

		nManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every notification is cancelled before the new one is posted, so only this screen's
		// ongoing notification remains.
		nManager.cancelAll();
		this.showNotification(this.mActivity, NOTIFICATION_IDLOGN);

		mActivity = this;
		// Each case hides the progress dialog, so any result code, including ones with no case of
		// their own, ends the waiting state.
		handler = new ActivityHandler(this.mActivity) {
			public void handleMessage(Message msg) {
				LogUtil.debug(Tag, "msg.what:" + msg.what);
				switch (msg.what) {

				case 11:
					Toast.makeText(LogonActivity.this.mActivity, "与服务器失去连接",
							Toast.LENGTH_LONG).show();
					LogonActivity.this.hideProgressDlg();
					break;

				case 2002:
					LogUtil.debug(Tag, "连接尚未建立,正在获取连接 ");
					Toast.makeText(LogonActivity.this.mActivity, "唉，没连上服务器...",
							Toast.LENGTH_LONG).show();
					LogonActivity.this.hideProgressDlg();
					break;

				case 2001:
					Toast.makeText(LogonActivity.this.mActivity, "网络异常",
							Toast.LENGTH_LONG).show();
					// After a network failure this sets the shared cache flag that selects the
					// backup server and then moves to the login screen.
					AppRunningCache.isUsingBackupServer = true;
					LogonActivity.this.goToLoginActivity();
					LogonActivity.this.hideProgressDlg();
					break;

				case 2202:
					Toast.makeText(LogonActivity.this.mActivity, "网络出问题了",
							Toast.LENGTH_LONG).show();
					LogonActivity.this.hideProgressDlg();
					break;

				case 2230:
					LogUtil.debug(Tag, "登陆成功 ");
					LogonActivity.this.doFinishLogin();
					LogonActivity.this.hideProgressDlg();
					break;

				case 2231:
					// The error description from the result object is shown if one came with the
					// message; a null obj falls back to a fixed message asking the user to check
					// the account and password.
					ExecuteResult res = (ExecuteResult) msg.obj;
					String msgDescr = null;
					if (res != null) {
						msgDescr = res.getErrorDescr();
					} else {
						msgDescr = "登录失败 ,请检查账号和密码是否正确";
					}
					Toast.makeText(LogonActivity.this.mActivity, msgDescr,
							Toast.LENGTH_LONG).show();
					LogonActivity.this.hideProgressDlg();
					break;

				case 2232:
					Toast.makeText(LogonActivity.this.mActivity, "登陆出错，请稍后重试",
							Toast.LENGTH_LONG).show();
					LogonActivity.this.hideProgressDlg();
					break;
				default:
					LogonActivity.this.hideProgressDlg();
					super.handleMessage(msg);
					break;
				}
			}
		};
	}

	private void initGetPwdText() {
		this.getPwdText = (TextView) findViewById(R.id.get_back_password_text);
		CharSequence text = getPwdText.getText();
		SpannableString spStr = new SpannableString(text);
		// The span makes the whole label act as a link to GetBackPasswordActivity and draws it
		// blue and underlined.
		ClickableSpan clickPwd = new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.BLUE);
				ds.setUnderlineText(true);
			}

			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(mActivity,
						GetBackPasswordActivity.class);
				startActivity(intent);
			}

		};
		spStr.setSpan(clickPwd, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// A fully transparent highlight stops the tapped text from flashing a colour.
		getPwdText.setHighlightColor(0x00000000);
		getPwdText.setText(spStr);
		// Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan, and
		// onClick would never run.
		getPwdText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void saveServerList() {
		// Nothing is written when the cached list is null or empty, so any file from an earlier
		// run stays as it was.
		if (AppRunningCache.serverLists != null && AppRunningCache.serverLists.size() > 0) {
			ObjectOutputStream objectOut = null;
			try {
				List<Server> servers = AppRunningCache.serverLists;
				String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
						+ "evlavel/ccwe_xtqdhttp/backup" + "/server.dat";
				File file = new File(path);
				if (!file.exists()) {
					// Missing parent folders are created first; createNewFile would fail if the
					// directory did not exist.
					file.getParentFile().mkdirs();
					file.createNewFile();
				}
				objectOut = new ObjectOutputStream(new FileOutputStream(file));
				for (Server server : servers) {
					objectOut.writeObject(server);
					objectOut.flush();
				}
				// A null object is written after the last server, so the stream ends with a marker
				// instead of a count.
				objectOut.writeObject(null);
				objectOut.flush();
				
			} catch (IOException e) {
				e.printStackTrace();
			} finally {// 自动关流
				if (objectOut != null) {
					try {
						objectOut.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();// 无需处理，打印日志
		LogUtil.debug(Tag, "onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.debug(Tag, "onResume");
		// This runs on every resume, so the fields are refilled each time the screen comes back to
		// the front.
		initWidgetInfo();

	}

	@Override
	protected void onPause() {
		super.onPause();// 无需处理，打印日志
		LogUtil.debug(Tag, "onPause");
	}

	@Override
	protected void onStop() {
		LogUtil.debug(Tag, "onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		LogUtil.debug(Tag, "onDestroy");
		super.onDestroy();
	}

	/**
	 * 界面控件的点击事件
	 * 
	 * @param view
	 */
	public void performOnClick(View view) {
		int id = view.getId();
		switch (id) {
		// 注册界面
		case R.id.register_button:
			final Intent intent = new Intent(LogonActivity.this,
					RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.logon_button:
			// The checks run in order, empty phone, then empty password, then phone format, and
			// the first one that fails shows its message and leaves the switch before the dialog
			// is shown.
			String phoneNumber = phone_number.getText().toString().trim();
			String phonePwd = password.getText().toString().trim();

			if (phoneNumber.equals("")) {
				UIHintUtil.showParamMessage(this, getResources().getString(
						R.string.phone_number_empty));
				break;
			} else if (phonePwd.equals("")) {
				UIHintUtil.showParamMessage(this,
						getResources().getString(R.string.password_empty));
				break;
			} else if (!StringUtil.isMobilePhone(phoneNumber)) {
				UIHintUtil.showParamMessage(this, getResources().getString(
						R.string.please_input_mobile));
				break;
			}
			String username = phone_number.getText().toString().trim();
			String userpwd = password.getText().toString().trim();
			showLoginProgressDialog();
			// The third argument is passed as an empty string; the inherited task gets the trimmed
			// phone number and password.
			executeLoginTask(username, userpwd,"");
			break;
		default: {
		}
		}
	}

	/**
	 * 按键事件：两秒内连按两次返回键退出程序
	 * 
	 * @return 是否已处理该按键事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean rtnValue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a press at 10000 ms with exitTime 0 only shows the prompt and stores 10000;
			// a press at 11500 is 1500 ms later and exits; a press at 12500 instead would show the
			// prompt again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(),
						"再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
				exitTime = System.currentTimeMillis();
			} else {
				this.exitProcess();
			}
			// Back presses are always reported as handled, so the default back behaviour never
			// runs; all other keys go to the superclass.
			rtnValue = true;
		} else {
			rtnValue = super.onKeyDown(keyCode, event);
		}
		return rtnValue;
	}

	private void initWidgetInfo() {
		LogUtil.debug(Tag, "initWidgetInfo");
		SettingInfo settingInfo = SettingInfo.getInstance(this);
		String phone_num = phone_number.getText().toString();
		// A non-empty field keeps what the user typed and moves focus to the password.
		if (phone_num.equals("") || phone_num == null) {
			// 首先到设置信息对象为登录界面对象赋好初始值
			String phoneNumber = settingInfo.getPhoneNumber();
			if (phoneNumber == null)
				phoneNumber = "";
			if (phoneNumber.equals("")) {
				// When SettingInfo has no saved number, the device's own number from
				// getLocalMobileNumber is used.
				phoneNumber = getLocalMobileNumber();
			}
			phone_number.setText(phoneNumber);
			// Putting the cursor at the end lets the user continue typing after the filled-in
			// number.
			phone_number.setSelection(phoneNumber.length());
			phone_number.requestFocus();
		} else {
			// 输入密码

			password.requestFocus();
		}

		String pwd = settingInfo.getPassword();
		// A saved non-empty password replaces whatever is in the password field, on every resume.
		if (pwd != null && !pwd.equals("")) {
			password.setText(pwd);
			password.setSelection(pwd.length());
		}
	}

	private void showNotification(Context context, int notifyId) {
		Notification notification = new Notification(R.drawable.ic_launcher,
				"会通达", System.currentTimeMillis());
		// FLAG_NO_CLEAR means the user cannot remove the notification with the system clear
		// action.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		Intent notificationIntent = new Intent(this, LogonActivity.class);

		PendingIntent contentItent = PendingIntent.getActivity(
				LogonActivity.this.mActivity, 0x02, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(this, "会通达", "中国电话会议系统第一品牌",
				contentItent);
		// Posting again with the same id replaces the earlier notification instead of adding a
		// second one.
		nManager.notify(notifyId, notification);

	}

}
