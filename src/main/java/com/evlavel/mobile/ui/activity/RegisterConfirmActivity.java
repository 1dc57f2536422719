/*
 * Completes registration: the user enters the SMS code and a password twice, and a successful
 * reply saves the number and password in SettingInfo and opens LogonActivity. onCreate installs
 * the handler and registers an SMS receiver whose messages arrive as code 10086, so autoReadSMS
 * can fill in the code. It also starts a 60-second countdown that keeps the resend button
 * disabled. performOnClick validates the input and launches ExecuteRegisterTask, which posts 5 on
 * success or 4 on failure to the handler from its background thread. The phone number comes from
 * AppRunningCache.registerphoneNumber; onDestroy unregisters the receiver and cancels the timer.
 */
package com.evlavel.mobile.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.app.receiver.SMSReceiver;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.http.synergy.framework.ExecuteResult;
import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.RegisterParam;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.OSUtil;
import com.evlavel.mobile.ui.util.StringUtil;
import com.evlavel.mobile.ui.util.UIHintUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.HttpHostConnectException;

public class RegisterConfirmActivity extends WidgetActivity
{
	private EditText				identify_code_editText;
	private EditText				new_password_editText;
	private EditText				type_again_editText;
	private ExecuteResult		mExecuteResult;
	private Button					btnGetVerify;
	private TextView				register_comfirm_hint;
	private RegisterConfirmActivity instance;
	private CountDownTimer		timer;
	// 短信服务
	private SMSReceiver			receiver;
	private static final String	Tag	= "RegisterConfirmActivity";
	/**
	 * Number and password submitted by the last confirm click; the handler's success case saves
	 * them, so both are set before the task starts.
	 */
	private String					mLoginPhoneNumber;
	private String					mLoginUserPwd;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_confirm);
		identify_code_editText = (EditText) findViewById(R.id.identify_code_editText);
		new_password_editText = (EditText) findViewById(R.id.new_password_editText);
		type_again_editText = (EditText) findViewById(R.id.type_again_editText);
		register_comfirm_hint = (TextView) findViewById(R.id.register_comfirm_hint);
		btnGetVerify = (Button) findViewById(R.id.getverifycode_button);

		final SettingInfo settingInfo = SettingInfo.getInstance(this);
		instance = this;
		this.handler = new ActivityHandler(this.mActivity)
		{
			@Override
			public void handleMessage(Message msg)
			{
				String strNotify;
				switch (msg.what)
				{
					case 1:
						LogUtil.debug(Tag, " get vercode for reg successfully");
						strNotify = "已经提交请求,请稍后查收验证码";
						Toast.makeText(instance, strNotify, Toast.LENGTH_LONG).show();
						break;
					case 5:
						LogUtil.debug(Tag, " register successfully");
						String strMessage = "注册成功";
						Toast.makeText(mActivity, strMessage, Toast.LENGTH_LONG).show();
						// 缓存用户密码
						settingInfo.setPhoneNumber(mLoginPhoneNumber);
						settingInfo.setPassword(mLoginUserPwd);
						Intent intent = new Intent(mActivity, LogonActivity.class);
						RegisterConfirmActivity.this.startActivity(intent);
						finish();
						break;
					case 4:
						strMessage = "注册失败";
						// obj is an ExecuteResult only when the server replied; an empty string or
						// null keeps the generic failure text.
						ExecuteResult res = msg.obj instanceof ExecuteResult ? (ExecuteResult) msg.obj : null;
						if (res != null)
						{
							strMessage = res.getErrorDescr();
						}
						Toast.makeText(mActivity, strMessage, Toast.LENGTH_LONG).show();
						break;
					case 23:
						LogUtil.debug(Tag, " get vercode of finding password failed");
						ExecuteResult res1 = (ExecuteResult) msg.obj;
						strNotify = "获取验证码失败";
						if (res1 != null)
						{
							// The server's description is appended to the fixed prefix, but error
							// 715 replaces the whole text with the daily-limit notice.
							strNotify += "," + res1.getErrorDescr() ;
							int error = res1.getError();
							if (error == 715)
							{
								strNotify = "每天限制获取3次验证码";
							}
						}
						Toast.makeText(instance, strNotify, Toast.LENGTH_LONG).show();
						break;
					case 10086:// 短信服务
						autoReadSMS(msg);
						break;
				}
			}

			;
		};
		// 短信验证码自动填入：收到的短信以10086交给handler
		receiver = new SMSReceiver(handler);
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// Maximum priority asks the system to deliver the SMS broadcast here before lower-priority
		// receivers.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(receiver, filter);
		// 倒计时60秒
		final Resources res = getResources();
		// Started at once because RegisterActivity has just requested a code; it ticks every 1000
		// ms across 60000 ms.
		timer = new CountDownTimer(60000, 1000)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
				// Integer division floors the remaining time; for example, 59400 ms left shows 59
				// seconds.
				long seconds = millisUntilFinished / 1000;
				String hint = String.format(res.getString(R.string.identify_hint), AppRunningCache.registerphoneNumber,
						seconds);
				Spanned styledText = Html.fromHtml(hint);
				register_comfirm_hint.setText(styledText);
				btnGetVerify.setText("重新获取(" + String.valueOf(seconds) + ")秒");
				// Disabled on every tick, so the button stays off for the whole countdown,
				// including after a restart.
				btnGetVerify.setEnabled(false);
			}

			@Override
			public void onFinish()
			{
				// After the countdown, the hint is rendered with a fixed 60 in place of the
				// seconds.
				String hint = String.format(res.getString(R.string.identify_hint),
						AppRunningCache.registerphoneNumber, 60);
				Spanned styledText = Html.fromHtml(hint);
				register_comfirm_hint.setText(styledText);
				btnGetVerify.setEnabled(true);
				btnGetVerify.setText("获取验证码");
			}

		}.start();
	}

	public void performOnClick(View view)
	{
		String verifyCode = identify_code_editText.getText().toString().trim();// 验证码
		String userpwd = new_password_editText.getText().toString().trim();// 密码
		String reConfirmPwd = type_again_editText.getText().toString().trim();// 再次确认密码
		final SettingInfo settingInfo = SettingInfo.getInstance(this);
		final String phoneNumber = AppRunningCache.registerphoneNumber;// 获取账号
		String appVer = getAppVersionName();
		String proModel = OSUtil.getProductModel();

		int id = view.getId();
		switch (id)
		{
			case R.id.confirm_button:// 确定
				// Checks run in order: password empty, password format, confirmation empty,
				// passwords equal, code empty; the first failure shows its hint, focuses a field
				// and returns.
				if (userpwd.equals(""))
				{
					UIHintUtil.showParamMessage(this, getResources().getString(R.string.password_empty));
					new_password_editText.requestFocus();
					return;
				}
				if (!StringUtil.isPassword(userpwd))
				{
					UIHintUtil.showParamMessage(this, getResources().getString(R.string.password_correct_format_hint));
					new_password_editText.requestFocus();
					return;
				}
				if (reConfirmPwd.equals(""))
				{
					UIHintUtil.showParamMessage(this, getResources()
							.getString(R.string.please_input_password_confirm));
					type_again_editText.requestFocus();
					return;
				}
				if (!userpwd.equals(reConfirmPwd))
				{
					UIHintUtil.showParamMessage(this, getResources().getString(R.string.confirm_correct_password));
					new_password_editText.requestFocus();
					return;
				}
				if (verifyCode.equals(""))
				{
					UIHintUtil.showParamMessage(this, getResources().getString(R.string.identify_code_empty));
					identify_code_editText.requestFocus();
					return;
				}
				// 缓存用户帐号密码
				mLoginPhoneNumber = phoneNumber;
				mLoginUserPwd = userpwd;
				executeRegister(phoneNumber, verifyCode, userpwd);
				break;
			case R.id.getverifycode_button:// 获取验证码
				// Restarts the 60-second countdown; its first tick disables the button again.
				timer.start();
				LogUtil.debug(Tag, "[RegisterConfirmActivity] :phoneNumber:" + phoneNumber);
				// Resends to the number cached by RegisterActivity, with request type "1".
				new ExecuteRequestVerifyCode("", phoneNumber, String.valueOf(1)).execute("");
				break;
		}
	}

	private void autoReadSMS(Message msg)
	{
		String smsContent = (String) msg.obj;
		LogUtil.debug(Tag, "sms received");
		if (smsContent != null)
		{
			// Takes the first run of six digits: "code 123456 valid 5 min" gives "123456", and a
			// longer run such as 1234567 gives its first six digits, "123456".
			String regex = "[0-9]{6}";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(smsContent);
			String content = "";
			// The loop stops after the first match, so later digits in the message are ignored.
			while (m.find())
			{
				content = m.group();
				break;
			}
			LogUtil.debug(Tag, "sms code found:" + !content.equals(""));
			// With no match the field is set to empty, which clears any code typed earlier.
			identify_code_editText.setText(content);
		}
	}

	@Override
	protected void onDestroy()
	{
		// Unregistering stops SMS delivery to a destroyed activity; cancelling the timer stops
		// ticks that would update its views.
		if (receiver != null)
		{
			unregisterReceiver(receiver);
		}
		if (timer != null)
		{
			timer.cancel();
		}
		super.onDestroy();
	}

	// 通过异步请求注册账号
	private void executeRegister(String mobileNum, String code, String password)
	{
		new ExecuteRegisterTask(mobileNum, code, password).execute("register");
	}

	/**
	 * 同步注册账号，完成后通知界面并关闭进度提示
	 */
	public void RegisterUserNormal()
	{
		// Runs the request on the calling thread and reads the number from SettingInfo, saved by
		// RegisterActivity's success case, rather than from the cache.
		String verifyCode = identify_code_editText.getText().toString().trim();
		String userpwd = new_password_editText.getText().toString().trim();
		SettingInfo settingInfo = SettingInfo.getInstance(this);
		String phoneNumber = settingInfo.getPhoneNumber();
		mExecuteResult = ExecuteResult.fails();
		String userName = phoneNumber;
		RegisterParam registerParam = new RegisterParam(phoneNumber, userName, userpwd, verifyCode);
		Message msg = new Message();
		try
		{
			mExecuteResult = HttpMethod.reg(registerParam);
			// Result 1 means success (code 5); any other value means failure (code 4).
			if (mExecuteResult.getResult() == 1)
			{
				msg.what = 5;
			}
			else
			{
				msg.what = 4;
			}
		}
		catch (HttpHostConnectException cex)
		{
			// A refused connection posts 2001 instead of 4.
			msg.what = 2001;
			cex.printStackTrace();
		}
		catch (Exception ex)
		{
			msg.what = 4;
			ex.printStackTrace();
		}
		finally
		{
			// The message is sent and the progress indicator closed on every path, success or
			// exception; msg.obj stays unset, so the failure case shows the generic text.
			handler.sendMessage(msg);
			closeProceedProgress();
		}
	}

	/**
	 * 异步注册账号
	 */
	public class ExecuteRegisterTask extends AsyncTask<String, String, ExecuteResult>
	{
		private String	mMobileNum;
		private String	mCode;
		private String	mUsername;
		private String	mPassword;

		public ExecuteRegisterTask(String mobileNum, String code, String password)
		{
			this.mMobileNum = mobileNum;
			this.mCode = code;
			// The mobile number doubles as the user name.
			this.mUsername = mobileNum;
			this.mPassword = password;
		}

		@Override
		protected ExecuteResult doInBackground(String... params)
		{
			RegisterParam param = new RegisterParam(mMobileNum, mUsername, mPassword, mCode);
			boolean isFailed = false;
			Message msg = Message.obtain();
			try
			{
				ExecuteResult result = HttpMethod.reg(param);
				// A null result is sent as an empty string, so the handler's instanceof check
				// falls back to the generic failure text.
				msg.obj = result == null ? "" : result;
				if (result != null)
				{
					if (result.getResult() == 1)
					{
						msg.what = 5;
					}
					else
					{
						isFailed = true;
					}
				}
				else
				{
					isFailed = true;
				}
				if (isFailed)
				{
					msg.what = 4;
				}
				// sendMessage is called from the background thread; the handler runs the toast and
				// navigation on its own looper.
				handler.sendMessage(msg);
				return result;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// After an exception, obj stays null and the task returns null.
				msg.what = 4;
				handler.sendMessage(msg);
			}
			return null;
		}
	}
}
