/*
 * Second step of password recovery: takes the SMS code and a new password for the number in
 * AppRunningCache.findPassWrodphoneNumber and submits them with AppRunningCache.orgId through
 * ExecuteFindBackPassword. An SMSReceiver registered in onCreate is given the handler, whose code
 * 10086 pulls a six-digit code into the input field. Other codes report code requests (2, 3) and
 * the reset result (6, 7), where 7 opens LogonActivity and closes this screen. A 60-second
 * CountDownTimer, started on creation and on each resend, keeps the resend button disabled and
 * updates the hint text. onDestroy unregisters the receiver and cancels the timer.
 */
package com.evlavel.mobile.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.app.receiver.SMSReceiver;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.http.synergy.framework.ExecuteResult;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.StringUtil;
import com.evlavel.mobile.ui.util.UIHintUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetBackPasswordConfirmActivity extends WidgetActivity
{
	private static final String Tag = "GetBackPasswordConfirmActivity";
	private Button btnGetVerify;
	private EditText identify_code_editText;
	private TextView identify_hint;
	private EditText password_editText, password_confirm_editText;
	/**
	 * Same id 5 as the first step's notification, so this one replaces it.
	 */
	private static final int NOTIFICATION_GETBACK2 = 5;
	private NotificationManager nManager;
	private static GetBackPasswordConfirmActivity instance = null;
	private CountDownTimer timer;
	private SMSReceiver receiver;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_back_password_confirm);
		identify_code_editText = (EditText) findViewById(R.id.identify_code_editText);
		identify_hint = (TextView) findViewById(R.id.identify_hint);
		password_editText = (EditText) findViewById(R.id.password_editText);
		password_confirm_editText = (EditText) findViewById(R.id.password_confirm_editText);

		btnGetVerify = (Button) findViewById(R.id.getpwdverifycode_button);
		nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nManager.cancelAll();
		showNotification(mActivity, NOTIFICATION_GETBACK2);

		instance = this;

		// Final reference lets the anonymous handler toast with and finish this activity.
		final GetBackPasswordConfirmActivity activity = this;

		handler = new ActivityHandler(mActivity)
		{

			@Override
			public void handleMessage(Message msg)
			{
				String notify;
				switch (msg.what)
				{
					case 2: // 找回密码获取验证码失败
					{
						LogUtil.debug(Tag, "" + " get vercode of finding password failed");
						ExecuteResult result = (ExecuteResult) msg.obj;
						String strNotify = "服务器异常，找回密码失败";
						if (result != null)
						{
							strNotify = strNotify + "," + result.getErrorDescr();
							// 715 swaps the joined text for the daily-limit message; otherwise the
							// generic prefix and server description are joined with a comma.
							if (result.getError() == 715)
							{
								strNotify = "每天限制获取3次验证码";
							}
						}
						Toast.makeText(activity, strNotify, Toast.LENGTH_LONG).show();

						break;
					}
					case 3: // 找回密码获取验证码成功
					{
						LogUtil.debug(Tag, "" + " get vercode for reg successfully");
						notify = "已经提交请求,请稍后查收验证码";
						Toast.makeText(activity, notify, Toast.LENGTH_LONG).show();
						break;
					}
					case 6: // 找回密码失败
					{
						String msgDescr = "找回密码失败";
						ExecuteResult res = (ExecuteResult) msg.obj;
						if (res != null)
						{
							// The server description replaces the default text only when a result
							// object is attached.
							msgDescr = res.getErrorDescr();
						}
						Toast.makeText(GetBackPasswordConfirmActivity.this.mActivity, msgDescr, Toast.LENGTH_LONG).show();
						break;
					}
					case 7: // 找回密码成功
					{
						LogUtil.debug(Tag, "" + " FINDPWD_SUCCESS successfully");
						notify = "找回密码成功";
						Toast.makeText(mActivity, notify, Toast.LENGTH_SHORT).show();

						// 跳入登录画面
						Intent intent = new Intent(mActivity, LogonActivity.class);
						// Opens the login screen and finishes this one so the reset form is not
						// returned to with Back.
						startActivity(intent);
						activity.finish();
						break;
					}
					case 10086: // 收到短信
					{
						// msg.obj is expected to hold the SMS body as a String.
						autoReadSMS(msg);
						break;
					}
				}
			}
		};

		receiver = new SMSReceiver(handler);
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// Highest priority so this receiver comes first among ordered receivers of SMS_RECEIVED.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(receiver, filter);
		
		final Resources res = getResources();
		// 60 000 ms total with 1 000 ms ticks; the button counts down in whole seconds and is
		// re-enabled in onFinish.
		timer = new CountDownTimer(60 * 1000, 1000)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
				// Integer division truncates: 59 400 ms remaining shows 59.
				long seconds = millisUntilFinished / 1000;
				// identify_hint is a format string taking the phone number and the seconds left;
				// Html.fromHtml allows styled markup in it.
				String hint = String.format(res.getString(R.string.identify_hint), AppRunningCache.findPassWrodphoneNumber, seconds);
				CharSequence styledText = Html.fromHtml(hint);
				identify_hint.setText(styledText);
				btnGetVerify.setText("重新获取(" + String.valueOf(seconds) + ")秒");
				btnGetVerify.setEnabled(false);
			}

			@Override
			public void onFinish()
			{
				// After the countdown the hint shows the full 60 seconds again.
				String hint = String.format(res.getString(R.string.identify_hint), AppRunningCache.findPassWrodphoneNumber, 60);
				CharSequence styledText = Html.fromHtml(hint);
				identify_hint.setText(styledText);
				btnGetVerify.setEnabled(true);
				btnGetVerify.setText("获取验证码");
			}
		};
        timer.start();
		
	}

	@Override
	protected void onStart()
	{
		// Reposted on every start so this screen's notification replaces the first step's.
		nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nManager.cancelAll();
		showNotification(instance, NOTIFICATION_GETBACK2);

		super.onStart();
	}

	public void performOnClick(View view)
	{
		String verifyCode = identify_code_editText.getText().toString().trim();
		String userpwd = password_editText.getText().toString().trim();
		String reConfirmPwd = password_confirm_editText.getText().toString().trim();

		String phoneNumber = AppRunningCache.findPassWrodphoneNumber;
		switch (view.getId())
		{
			case R.id.getpwdverifycode_button:
				// Restarting the timer disables the button at its first tick, so no repeat request
				// can be made until the countdown ends.
				timer.start();
				LogUtil.debug(Tag, "[GetBackPasswordConfirmActivity] :phoneNumber:" + phoneNumber);
				// Uses the number stored by the first step, not a field on this screen.
				new ExecuteRequestVerifyCode("", phoneNumber, String.valueOf(2)).execute("");
				break;
			case R.id.confirm_button:
				// Checks run in order: password empty, password format, confirmation empty,
				// mismatch, code empty; the first failure shows its hint and stops.
				if (userpwd.equals(""))
				{
					UIHintUtil.showParamMessage(this, getResources().getString(R.string.password_empty));
				}
				else if (!StringUtil.isPassword(userpwd))
				{
					UIHintUtil.showParamMessage(this, getResources().getString(R.string.password_correct_format_hint));
				}
				else if (reConfirmPwd.equals(""))
				{
					UIHintUtil.showParamMessage(this, getResources().getString(R.string.please_input_password_confirm));
				}
				else if (!userpwd.equals(reConfirmPwd))
				{
					UIHintUtil.showParamMessage(this, getResources().getString(R.string.confirm_correct_password));
				}
				else if (verifyCode.equals(""))
				{
					UIHintUtil.showParamMessage(this, getResources().getString(R.string.identify_code_empty));
				}
				else
				{
					LogUtil.debug(Tag, "[GetBackPasswordConfirmActivity] :phoneNumber:" + phoneNumber + "AppRunningCache.orgId:" + AppRunningCache.orgId + "verifyCode:"+verifyCode);
					// orgId was set by the first step when its code request succeeded with a user
					// id.
					new ExecuteFindBackPassword( AppRunningCache.orgId, phoneNumber, verifyCode, userpwd).execute("");
				}
				break;
		}
	}

	// 自动把验证码填入输入框内
	private void autoReadSMS(Message msg)
	{
		String smsContent = (String) msg.obj;
		LogUtil.debug(Tag , "sms:" + smsContent);
		if(smsContent != null)
		{
			// Takes the first run of six digits; e.g. "code 123456, valid 5 min" gives 123456, and
			// a longer digit run yields its first six digits.
			String regex = "[0-9]{6}";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(smsContent);
			
			String content = "";
			// With no match the field is set to an empty string.
			if(m.find())
			{
				content = m.group();
			}
			
			LogUtil.debug(Tag , "sms:" + content);
			identify_code_editText.setText(content);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// Unregistering and cancelling keep SMS and tick callbacks from reaching views of a
		// destroyed activity.
		if(receiver != null)
			unregisterReceiver(receiver);
		if(timer != null)
			timer.cancel();
		super.onDestroy();
	}

	private void showNotification(Context context, int id)
	{
		Notification n = new Notification(	R.drawable.ic_launcher, 
											"会通达", 
											System.currentTimeMillis());
		// FLAG_NO_CLEAR makes the notification survive the user's clear-all; only a cancel call
		// removes it.
		n.flags |= Notification.FLAG_NO_CLEAR;
		Intent notificationIntent = new Intent(	this, 
												GetBackPasswordConfirmActivity.class);
		// FLAG_UPDATE_CURRENT updates an existing matching PendingIntent; tapping the notification
		// reopens this activity.
		PendingIntent contentItent = PendingIntent.getActivity(	mActivity, 
																2, 
																notificationIntent, 
																PendingIntent.FLAG_UPDATE_CURRENT);
		n.setLatestEventInfo(	this, 
								"会通达", 
								"中国电话会议系统第一品牌", 
								contentItent);

		nManager.notify(id, n);

	}
}
