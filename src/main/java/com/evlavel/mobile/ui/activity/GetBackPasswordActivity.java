/*
 * First step of password recovery: checks the typed phone number, stores it in AppRunningCache for
 * the next screen, and starts a verification-code request. The handler reacts to result codes: on
 * 3 it records the returned user id as AppRunningCache.orgId, saves the number in SettingInfo and
 * opens GetBackPasswordConfirmActivity; on 2 or 35 it shows an error toast. A persistent
 * notification is reposted in onCreate and onStart after the app's notifications are cancelled.
 * InitGetBackPasswordTask looks up company info by the stored number and posts 2220 or 2221.
 */
package com.evlavel.mobile.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.http.synergy.entity.CompanyInfo;
import com.evlavel.mobile.http.synergy.framework.ExecuteResult;
import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.CompanyInfoParam;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.StringUtil;
import com.evlavel.mobile.ui.util.UIHintUtil;

/**
 * 
 * 找回密码第一步
 * 
 */
public class GetBackPasswordActivity extends WidgetActivity
{
	private static final String Tag = "GetBackPasswordActivity";
	private EditText phone_number_editText;
	private CompanyInfo mPacket;
	/**
	 * Shares id 5 with the confirm screen's notification, so posting either replaces the other.
	 */
	private static final int NOTIFICATION_GETBACK1 = 5;
	private NotificationManager nManager;
	/**
	 * Set in onCreate and passed to showNotification from onStart.
	 */
	private static GetBackPasswordActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_back_password);
		
		phone_number_editText = (EditText) findViewById(R.id.phone_number_editText);
		SettingInfo settingInfo = SettingInfo.getInstance(this);
		// Prefills with the number saved in SettingInfo by an earlier successful request (see case
		// 3).
		phone_number_editText.setText(String.valueOf(settingInfo.getPhoneNumber()));

		nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nManager.cancelAll();
		showNotification(mActivity, NOTIFICATION_GETBACK1);
		instance = this;
		mActivity = this;

		handler = new ActivityHandler(mActivity)
		{

			@Override
			public void handleMessage(Message msg)
			{
				String msgDescr = "";
				;
				switch (msg.what)
				{
					case 2: // 获取验证码失败

						ExecuteResult res = (ExecuteResult) msg.obj;
						msgDescr = "服务器异常，获取验证码失败";
						if (res != null)
						{
							msgDescr = res.getErrorDescr();
							// Error 715 replaces the server description with the daily-limit text;
							// a null result keeps the generic server-error text.
							if (res.getError() == 715)
							{
								msgDescr = "每天限制获取3次验证码";
							}
						}
						Toast.makeText(mContext, msgDescr, Toast.LENGTH_SHORT).show();
						break;
					case 35:
						Toast.makeText(GetBackPasswordActivity.this.mActivity, "获取短信验证码失败，请稍后重试", Toast.LENGTH_SHORT).show();
						break;
					case 3: // 获取验证码成功

						Toast.makeText(GetBackPasswordActivity.this.mActivity, "正在发送短信到您的手机，请注意查收", Toast.LENGTH_SHORT).show();

						String phoneNumber = phone_number_editText.getText().toString().trim();
						ExecuteResult result = (ExecuteResult) msg.obj;
						{
							// orgId is overwritten only when the result carries a user id; the
							// confirm screen passes orgId to ExecuteFindBackPassword.
							if ((result != null) && (result.getUserid() != null))
								AppRunningCache.orgId = result.getUserid();
						}
						// The number is saved only on success, so the prefill in onCreate shows
						// the last number that got a code.
						settingInfo.setPhoneNumber(phoneNumber);
						Intent intent = new Intent(mActivity, GetBackPasswordConfirmActivity.class);
						startActivity(intent);
						break;
					default:
						super.handleMessage(msg);
				}

			}
		};
	}

	@Override
	protected void onStart()
	{
		// Runs each time the activity becomes visible, including on return from the confirm
		// screen, so this screen's notification replaces that one.
		nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nManager.cancelAll();
		showNotification(instance, NOTIFICATION_GETBACK1);

		super.onStart();
	}
	public class InitGetBackPasswordTask extends AsyncTask<Context, Integer, Intent>
	{
		@Override
		protected Intent doInBackground(Context... params)
		{
			Intent intent = null;
			try
			{
				// An exception leaves an empty CompanyInfo in mPacket and a null intent, which
				// onPostExecute maps to 2221.
				mPacket = getUserByMobileNum();
				intent = new Intent();
			}
			catch (Exception cex)
			{
				mPacket = new CompanyInfo();
			}
			return intent;
		}

		@Override
		protected void onPostExecute(Intent result)
		{

			Message msg = new Message();
			if (result == null)
			{
				msg.what = 2221; // COMPANYINFO_GET_FAIL
				handler.sendMessage(msg);
			}
			else
			{
				msg.what = 2220; // GET_COMPANYINFO_SUCCESS
				handler.sendMessage(msg);// 通知主线程
			}

		}
	}

	private CompanyInfo getUserByMobileNum()
	{
		String phoneNumber = AppRunningCache.findPassWrodphoneNumber;
		LogUtil.debug(Tag, "[GetBackPasswordActivity] phoneNumber:" + AppRunningCache.findPassWrodphoneNumber+ "");
		CompanyInfoParam param = new CompanyInfoParam(phoneNumber);
		try
		{
			mPacket = HttpMethod.getUserByMobileNum(param);
			// A null response becomes an empty CompanyInfo; if the call throws, mPacket keeps its
			// previous value.
			mPacket = mPacket == null ? new CompanyInfo() : mPacket;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return mPacket;
	}

	public void performOnClick(View view)
	{
		String phoneNumber = phone_number_editText.getText().toString().trim();// 手机号
		// Stored before validation, so the cache holds whatever was typed even when the checks
		// below reject it.
		AppRunningCache.findPassWrodphoneNumber = phoneNumber; // 保存手机号码供后面使用

		// 校验手机号：为空、格式
		if (phoneNumber.equals(""))
		{
			UIHintUtil.showParamMessage(this, getResources().getString(R.string.phone_number_empty));
		}
		else if (!StringUtil.isMobilePhone(phoneNumber))
		{
			UIHintUtil.showParamMessage(this, getResources().getString(R.string.please_input_mobile));
		}
		else
		{
			LogUtil.debug(Tag, "SendVerifyCode,phoneNumber:" + phoneNumber);
			// Reached only for a non-empty number that passes StringUtil.isMobilePhone; the
			// request runs asynchronously through execute.
			new ExecuteRequestVerifyCode("", phoneNumber, String.valueOf(2)).execute("");
		}
	}

	private void showNotification(Context context, int id)
	{
		Notification n = new Notification(	R.drawable.ic_launcher, 
											"会通达", 
											System.currentTimeMillis());
		// FLAG_NO_CLEAR keeps the notification from being removed by the user's clear-all;
		// cancelAll in onCreate and onStart still removes it.
		n.flags |= Notification.FLAG_NO_CLEAR;
		Intent notificationIntent = new Intent(this, GetBackPasswordActivity.class);
		// FLAG_UPDATE_CURRENT updates an existing matching PendingIntent instead of creating a new
		// one; tapping the notification reopens this activity.
		PendingIntent contentItent = PendingIntent.getActivity(mActivity, 2, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		n.setLatestEventInfo(	this, 
								"会通达", 
								"中国电话会议系统第一品牌", 
								contentItent);

		nManager.notify(id, n);

	}

}
