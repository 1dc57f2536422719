/*
 * Lets the logged-in user change their password, then logs them out and sends them to the logon
 * screen. performOnClick validates the form locally in a fixed order, shows a progress bar and
 * starts ExecuteModifyPassword. The task calls HttpMethod.modifyPassword in the background, turns
 * a thrown exception into a null result and, in onPostExecute, a null into ExecuteResult.fails().
 * Result code 1 is sent to the handler as 0x0010 (success, log off, open LogonActivity); any other
 * result is sent as 0x000F (show the server's description and clear the password fields). The old
 * password is checked against the one stored in SettingInfo before any request is made.
 */
package com.evlavel.mobile.ui.activity;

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
import com.evlavel.mobile.exception.HttpMethodNotFoundException;
import com.evlavel.mobile.exception.TokenNotValidException;
import com.evlavel.mobile.http.synergy.framework.ExecuteResult;
import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.ui.base.PublicActivity;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.StringUtil;
import com.evlavel.mobile.ui.util.UIHintUtil;

import java.io.IOException;

import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ChangePasswordActivity extends PublicActivity{
	
	private final static String Tag = "ChangePasswordActivity";	
	private EditText username_editText;
	private EditText old_password_editText;
	private EditText set_new_password_editText;
	private EditText confirm_password_editText;

	/**
	 * Source of the stored password that the typed old password must match before a request is
	 * sent.
	 */
	private SettingInfo settingInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);

		initTitleView("修改密码", 0);
		
		// Clears SettingActivityGroup's static stayInSettingActivityGroup flag each time this
		// screen is created.
		SettingActivityGroup.stayInSettingActivityGroup = false;
		
		username_editText = (EditText) findViewById(R.id.username_editText);
		old_password_editText = (EditText) findViewById(R.id.old_pwd_editText);
		set_new_password_editText = (EditText) findViewById(R.id.new_pwd_editText);
		confirm_password_editText = (EditText) findViewById(R.id.confirm_pwd_editText);

		settingInfo = SettingInfo.getInstance(this);
		
		// Shown only for display; the change request sends only the old and new passwords.
		String username = AppRunningCache.getLoginUser().getMobilePhone();		
		username_editText.setText(username);
			
		// Captured for the no-network toast, which uses the activity rather than mContext.
		final ChangePasswordActivity activity = this;
		handler = new ActivityHandler(mActivity) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					// The server's error description is shown and all three password fields are
					// emptied, so the user retypes them; the username stays.
					case 0x000F:
						dissProgressbar();
						ExecuteResult res = (ExecuteResult)msg.obj;
						String descr = res.getErrorDescr();
						Toast.makeText(mContext, descr, Toast.LENGTH_SHORT).show();
						set_new_password_editText.setText("");
						confirm_password_editText.setText("");
						old_password_editText.setText("");
						break;
					case 0x0010:
						dissProgressbar();
						Toast.makeText(mContext, "修改密码成功,请重新登录", Toast.LENGTH_SHORT).show();
						// gotoLogonActivity logs off and opens the logon screen; finish then
						// removes this screen so Back does not return to it.
						gotoLogonActivity();
						finish();
						break;	
					case 0x03E9:
						Toast.makeText(activity, "当前没有网络，请确定您的网络是否连接正常", Toast.LENGTH_SHORT).show();				
						break;
				}
			}
		};
	}

	public void performOnClick(View view) {
		// Only the old password is trimmed; the new and confirm values keep surrounding spaces so
		// the space checks below reject them rather than silently dropping them.
		String oldPassword = old_password_editText.getText().toString().trim();
		String newPassword = set_new_password_editText.getText().toString();
		String confirmPassword = confirm_password_editText.getText().toString();
		// Compared exactly after the trim, e.g. stored "abc123" accepts a typed " abc123 " but not
		// "Abc123".
		String oldpwd = settingInfo.getPassword();
		
		switch (view.getId()) {
			case R.id.modify_pwd_button:
				// Each check shows a hint and returns at the first failure, so only one hint is
				// shown per click and no request is sent.
				if(oldPassword.equals("")){
					UIHintUtil.showParamMessage(this, getResources().getString(R.string.old_password_empty));
					return;
				}
				if(!oldPassword.equals(oldpwd)){
					UIHintUtil.showParamMessage(this, getResources().getString(R.string.old_password_error));
					return;
				}
				
				if(newPassword.equals("")){
					UIHintUtil.showParamMessage(this, getResources().getString(R.string.new_password_empty));
					return;
				}
				// A space anywhere is rejected, e.g. "ab cd12" fails here before the format check
				// runs.
				if(newPassword.indexOf(" ")!=-1){
					UIHintUtil.showParamMessage(this, getResources().getString(R.string.new_password_blank));	
					return;
				}
				if(!StringUtil.isPassword(newPassword)){
					UIHintUtil.showParamMessage(this, getResources().getString(R.string.password_correct_format_hint));
					return;
				}
	            if(confirmPassword.equals("")){
	            	UIHintUtil.showParamMessage(this, getResources().getString(R.string.confirm_password_empty));
	            	return;
	            }
	            if(confirmPassword.indexOf(" ")!=-1){
					UIHintUtil.showParamMessage(this, getResources().getString(R.string.new_password_blank));	
					return;
				}
	            // Exact, case-sensitive match of the untrimmed values is required.
	            if(!newPassword.equals(confirmPassword)){
	            	UIHintUtil.showParamMessage(this, getResources().getString(R.string.please_confirm_password));
	            	return;
	            }
	            
	            SettingInfo settingInfo = SettingInfo.getInstance(this);
	            String phoneNumber = settingInfo.getPhoneNumber();
	            // The progress bar is dismissed by the handler in both the 0x000F and 0x0010
	            // branches.
	            showProgressbar("正在提交请求，请稍后");
	            // The String argument is not read by doInBackground; the passwords come from the
	            // constructor.
	            new ExecuteModifyPassword(oldPassword,newPassword).execute(new String[] { "" });
				break;
		}
	}
	
	class ExecuteModifyPassword extends AsyncTask<String, String, ExecuteResult> {
		
		private String oldPassword;
		private String newPassword;
		
		/**
		 * One Message per task: obtained at construction, its obj set in doInBackground and
		 * possibly replaced in onPostExecute, then sent once.
		 */
		Message msg = Message.obtain();
		
		public ExecuteModifyPassword(String oldPwd,String newPwd){
			this.oldPassword = oldPwd;
			this.newPassword = newPwd;
		}
		
		@Override
		protected ExecuteResult doInBackground(String... params) {
			LogUtil.debug(Tag, "modifying password");
			ExecuteResult result = null;
			// Every caught exception is only logged, leaving result null so onPostExecute reports
			// it as a failure.
			try {
				result = HttpMethod.modifyPassword(oldPassword,newPassword);				
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (TokenNotValidException e) {
				e.printStackTrace();
			} catch (HttpMethodNotFoundException e) {
				e.printStackTrace();
			}
			msg.obj = result;
			return result;
		}
		
		@Override
		protected void onPostExecute(ExecuteResult result) {
			// Substituting fails() lets the handler always read a non-null ExecuteResult and show
			// its description.
			if (result == null) {
				// request failed before a result arrived
				result = ExecuteResult.fails();
				msg.obj = result;
			}
			int resultCode = result.getResult();
			String descr = result.getErrorDescr();
			// Only code 1 counts as success; any other code, including the substituted failure,
			// goes to 0x000F.
			if(resultCode == 1){
	            msg.what = 0x0010;			
			}else{
				msg.what = 0x000F;
			}
			handler.sendMessage(msg);
		}

	}

	private void gotoLogonActivity () {
		SettingInfo settingInfo = SettingInfo.getInstance(this);
		// The value 25 is stored in AppRunningCache before logging off.
		AppRunningCache.contactIntentActivity = 25;
		AppRunningCache.logOff();
		// The stored password is emptied so the outdated one is not kept after the change.
		settingInfo.setPassword("");
		LogUtil.debug(Tag, "gotoLogonActivity, settingInfo.getOrgId():"+settingInfo.getOrgId());
		
		// Runs WidgetActivity's cancel-login task with no arguments before the logon screen is
		// opened.
		new WidgetActivity.ExecuteCancelLoginTask().execute(new Context[]{});
		Intent intent = new Intent(this, LogonActivity.class);
		startActivity(intent);
	}	

}
