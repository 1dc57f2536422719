/*
 * Collects a mobile number on the registration screen, requests an SMS verification code for it,
 * and moves on to RegisterConfirmActivity once the handler receives code 1. onCreate pre-fills the
 * number, wires up the agreement text and installs the handler. performOnClick validates the input
 * and stores the trimmed number in AppRunningCache.registerphoneNumber before the request starts,
 * so the confirm screen works with the same number. Codes 35 and 23 only show a toast and keep the
 * user on this screen. InitRegisterTask and getUserByMobileNum look up company info for the cached
 * number and post 2220 or 2221 to the handler.
 */
package com.evlavel.mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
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

public class RegisterActivity extends WidgetActivity
{
	private static final String		Tag				= "RegisterActivity";
	final private static String	TAG					= "RegisterActivity";
	private EditText				phone_number;
	private CheckBox				have_read_user_agreement_checkBox;
	private TextView				read_user_agreement_textView;

	private final boolean			DBG					= true;
	private String					orgId;
	/**
	 * Last company info looked up for the cached number; it is written both by getUserByMobileNum
	 * and from InitRegisterTask's background thread.
	 */
	private CompanyInfo			mPacket;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		phone_number = (EditText) findViewById(R.id.phone_number);
		have_read_user_agreement_checkBox = (CheckBox) findViewById(R.id.have_read_user_agreement_checkBox);
		// 初始化读取用户协议的文字
		initReadUserText();
		final SettingInfo settingInfo = SettingInfo.getInstance(this);
		/** 检测用户手机如果得到手机号，则使用该手机号 */
		String localPhoneNum = getLocalMobileNumber();
		// A missing number becomes an empty field rather than null, so setText and the later trim
		// calls always see a string.
		if (localPhoneNum == null)
		{
			localPhoneNum = "";
		}
		phone_number.setText(localPhoneNum);
		this.mActivity = this;
		this.handler = new ActivityHandler(this.mActivity)
		{
			@Override
			public void handleMessage(Message msg)
			{
				String strNotify = "";
				switch (msg.what)
				{
					case 1:
						Toast.makeText(mActivity, "正在发送短信到您的手机，请注意查收", Toast.LENGTH_SHORT).show();
						// Saves the number as currently typed into SettingInfo, which
						// RegisterConfirmActivity.RegisterUserNormal later reads back as the
						// account number.
						settingInfo.setPhoneNumber(phone_number.getText().toString());
						Intent intent = new Intent(mActivity, RegisterConfirmActivity.class);
						RegisterActivity.this.startActivity(intent);
						break;
					case 35:
						strNotify = "获取短信验证码失败，请稍后重试";
						Toast.makeText(mActivity, strNotify, Toast.LENGTH_SHORT).show();
						break;
					case 23:
						ExecuteResult res = (ExecuteResult) msg.obj;
						if (res != null)
						{
							LogUtil.debug(TAG, "errorDescr:" + res.getErrorDescr());
							strNotify = res.getErrorDescr();
							int error = res.getError();
							// Error 715 replaces the server's description with the fixed notice
							// that codes are limited to three per day.
							if (error == 715)
							{
								strNotify = "每天限制获取3次验证码";
							}
						}
						else
						{
							strNotify = "获取短信验证码失败，请稍后再试";
						}
						Toast.makeText(mActivity, strNotify, Toast.LENGTH_SHORT).show();
						break;
				}
			};
		};
	}

	/** 初始化读取用户协议的文字 */
	private void initReadUserText()
	{
		read_user_agreement_textView = (TextView) findViewById(R.id.read_user_agreement_textView);
		CharSequence str = read_user_agreement_textView.getText();
		SpannableString spStr = new SpannableString(str);
		ClickableSpan readSpan = new ClickableSpan()
		{
			@Override
			public void updateDrawState(TextPaint ds)
			{
				super.updateDrawState(ds);
				ds.setColor(0xFF0000FF);
				ds.setUnderlineText(true);
			}

			@Override
			public void onClick(View widget)
			{
				Intent intent = new Intent(mActivity, UserAgreementActivity.class);
				RegisterActivity.this.startActivity(intent);
			}
		};
		// The last six characters of the layout text become the link; for a 20-character text that
		// is indices 14 to 19, so the text must hold at least six characters or setSpan throws.
		spStr.setSpan(readSpan, str.length() - 6, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ClickableSpan haveReadSpan = new ClickableSpan()
		{
			@Override
			public void updateDrawState(TextPaint ds)
			{
				super.updateDrawState(ds);
				ds.setColor(0xFF000000);
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget)
			{
				have_read_user_agreement_checkBox.setChecked(!have_read_user_agreement_checkBox.isChecked());
			}
		};
		// Everything before the link toggles the checkbox, so tapping the sentence acts like
		// tapping the box itself.
		spStr.setSpan(haveReadSpan, 0, str.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// A transparent highlight keeps a pressed span from flashing a colored background.
		read_user_agreement_textView.setHighlightColor(0x00000000);
		read_user_agreement_textView.setText(spStr);
		// ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
		read_user_agreement_textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/** 通过手机号码查询用户信息 */
	private CompanyInfo getUserByMobileNum()
	{
		// Reads the number stored by performOnClick rather than the text field, so the lookup only
		// sees a number after a valid click.
		String phoneNumber = AppRunningCache.registerphoneNumber;
		LogUtil.debug(TAG, "[RegisterActivity] phoneNumber:" + AppRunningCache.registerphoneNumber);
		CompanyInfoParam param = new CompanyInfoParam(phoneNumber);
		try
		{
			mPacket = HttpMethod.getUserByMobileNum(param);
			// A null reply becomes an empty CompanyInfo; an exception leaves mPacket at its
			// previous value, which may still be null.
			mPacket = (mPacket == null) ? new CompanyInfo() : mPacket;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return mPacket;
	}

	public void performOnClick(View view)
	{
		int id = view.getId();
		switch (id)
		{
			case R.id.get_identifying_code_button:
				String phone = this.phone_number.getText().toString().trim();
				// Checks run in order: empty, agreement accepted, mobile format; the first failure
				// shows its hint and stops without sending a request.
				if (phone.equals(""))
				{
					UIHintUtil.showParamMessage(this, getResources().getString(R.string.phone_number_empty));
					break;
				}
				if (!have_read_user_agreement_checkBox.isChecked())
				{
					UIHintUtil.showParamMessage(this, getResources().getString(R.string.please_read_the_user_agreement));
					break;
				}
				if (!StringUtil.isMobilePhone(phone))
				{
					UIHintUtil.showParamMessage(this, getResources().getString(R.string.please_input_mobile));
					break;
				}
				String phoneNumber = phone_number.getText().toString().trim();
				// Cached before the request so RegisterConfirmActivity shows and resends to the
				// same number.
				AppRunningCache.registerphoneNumber = phoneNumber;
				executeGetVerifyCode(phoneNumber, 1);
				break;
		}

	}

	/* 通过手机号码获取验证码 */
	public void executeGetVerifyCode(String mobileNum, int type)
	{
		// Starts the verify-code task for mobileNum with request type "1".
		new ExecuteRequestVerifyCode("", mobileNum, String.valueOf(1)).execute("");
	}

	/*
	 * 异步执行注册初始化
	 */
	public class InitRegisterTask extends AsyncTask<Context, Integer, Intent>
	{
		@Override
		protected Intent doInBackground(Context... params)
		{
			// Intent stays null only when getUserByMobileNum throws, which turns into code 2221;
			// otherwise an empty Intent leads to 2220.
			Intent intent = null;
			try
			{
				mPacket = getUserByMobileNum();
				intent = new Intent();
			}
			catch (Exception e)
			{
				mPacket = new CompanyInfo();
			}
			return intent;
		}

		@Override
		protected void onPostExecute(Intent result)
		{
			// onPostExecute runs on the UI thread, so the message is posted from there.
			Message msg = new Message();
			if (result == null)
			{
				msg.what = 2221;
				handler.sendMessage(msg);
			}
			else
			{
				msg.what = 2220;
				handler.sendMessage(msg);
			}
		}

	}
}
