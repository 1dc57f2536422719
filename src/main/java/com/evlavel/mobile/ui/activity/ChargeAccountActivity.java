/*
 * Shows the logged-in user's balance and redeems a prepaid card given its number and password.
 * onCreate fills the username, builds the handler and starts InitQueryPacketTask, which loads user
 * info through getSynerqyUserInfo; success posts 2220, making refreshData show the balance, and
 * failure posts 2212. The charge button goes to chargeCard, which validates the input and then
 * runs a thread that logs in if needed, calls HttpMethod.prepaidCard and posts 2211, 2212, 2001 or
 * 2202. mReCharge and mExecuteResult are written by background work and read by the handler.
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
import com.evlavel.mobile.http.synergy.entity.SynerqyUserInfo;
import com.evlavel.mobile.http.synergy.framework.ExecuteResult;
import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.SynerqyUserInfoParam;
import com.evlavel.mobile.http.synergy.param.ZfCardParam;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.StringUtil;

import org.apache.http.conn.HttpHostConnectException;

public class ChargeAccountActivity extends WidgetActivity {

	private EditText username_editText;
	private EditText balance_editText;
	private EditText cardNo_editText;
	private EditText cardPassword_editText;

	/**
	 * Filled by the query task; on failure it is replaced with an empty SynerqyUserInfo, so
	 * refreshData never sees an unfilled result from the task.
	 */
	private SynerqyUserInfo mReCharge;

	/**
	 * Starts as fails() so a 2212 from the initial query still has a description to show.
	 */
	private ExecuteResult mExecuteResult = ExecuteResult.fails();

	private String Tag = "ChargeAccountActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charge_account);
		
		username_editText = (EditText) findViewById(R.id.username_editText);
		balance_editText = (EditText) findViewById(R.id.txtChargeAccountBalance);
		cardNo_editText = (EditText) findViewById(R.id.txtChargeCardNo);
		cardPassword_editText = (EditText) findViewById(R.id.txtChargeCardPassword);
		
		String mobilePhone = AppRunningCache.getLoginUser().getMobilePhone();		
		username_editText.setText(mobilePhone);
		
		handler = new ActivityHandler(mActivity) {

			public void handleMessage(Message msg) {
				LogUtil.debug(Tag, "msg:" + msg.what);

				switch (msg.what) {
				case 2211: { // charge succeeded
					LogUtil.debug(Tag,"CHARGE_CARD_SUCCESS");
					Toast.makeText(mContext, "充值成功", Toast.LENGTH_SHORT).show();
					finish();
				}
					break;
				case 2220: { // user info loaded
					LogUtil.debug(Tag,"CHARGE_CARD_SUCCESS");
					refreshData();
				}
					break;
				case 2212: { // charge failed
					LogUtil.debug(Tag,"CHARGE_CARD_FAIL");
					// The text comes from mExecuteResult: the last charge result, or the fails()
					// value set at creation or by chargeCard when the 2212 came from the query
					// task.
					String errorDescr = mExecuteResult.getErrorDescr();
					Toast.makeText(mContext, "充值失败 [ "+errorDescr+" ] ", Toast.LENGTH_SHORT).show();
				}
					break;
				default: {
					// Codes handled nowhere in this switch, such as 2001 and 2202 from chargeCard,
					// go to ActivityHandler's own handling.
					super.handleMessage(msg);
				}
					break;
				}
			};
		};

		executeQueryTask();
	}

	private void executeQueryTask() {
		new InitQueryPacketTask().execute(new Context[] {
			this
		});
	}

	private void refreshData() {
		// Falls back to an empty object, so a failed load shows that object's default balance
		// instead of throwing.
		mReCharge = ( mReCharge == null ) ? new SynerqyUserInfo(): mReCharge;
		String balance = String.valueOf(mReCharge.getBalance());
		
		balance_editText.setText(balance);
	}

	public class InitQueryPacketTask extends AsyncTask<Context, Integer, Intent> {

		@Override
		protected Intent doInBackground(Context... params) {
			// The Intent carries no data; it serves only as a flag, non-null meaning the user info
			// was loaded.
			Intent intent;
			try {
				mReCharge = getSynerqyUserInfo();
				intent = new Intent();
			} catch (Exception e) {
				mReCharge = new SynerqyUserInfo();
				intent = null;
			}
			return intent;
		}

		@Override
		protected void onPostExecute(Intent result) {
			Message msg = new Message();
			if (result == null ) {
				msg.what = 2212;
				handler.sendMessage(msg);
			} else {
				msg.what = 2220;
				handler.sendMessage(msg);
			}

		}
	}			
	
	private SynerqyUserInfo getSynerqyUserInfo() {
		String token = AppRunningCache.getLoginUser().getToken();
		LogUtil.debug(Tag, "[ChargeAccountActivity] getMobilePhone:"+AppRunningCache.getLoginUser().getMobilePhone());
		SynerqyUserInfoParam param = new SynerqyUserInfoParam(token);
		try {
			// A null reply becomes an empty object; any exception is rethrown as RuntimeException
			// so the task's catch marks the load as failed.
			mReCharge = HttpMethod.getUser(param);	
			mReCharge = ( mReCharge == null ) ? new SynerqyUserInfo(): mReCharge;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		return mReCharge;
	}	
	
	public void performOnClick(View view) {
		switch (view.getId()) {
			case R.id.btnChargeAccount:
				// 充值
				chargeCard();
				break;
			default:
				break;
		}
	}

	/**
	 * Runs the charge request on a thread of its own. Checks stop at the first
	 * failure: card number at least 5 characters, password at least 6, both also passing
	 * isNumOrLetter.
	 */
	private void chargeCard() {
		// Reset before validation so a failure shown later never carries the text of an earlier
		// attempt.
		mExecuteResult = ExecuteResult.fails();
		String mobilePhone = AppRunningCache.getLoginUser().getMobilePhone();
		String cardNo = cardNo_editText.getText().toString().trim();
		String cardPassword = cardPassword_editText.getText().toString().trim();

		if(cardNo.equals("")){
			Toast.makeText(mActivity, "请输入充值卡号", Toast.LENGTH_LONG).show();
		}else if(cardNo.length()< 5){
			Toast.makeText(mActivity, "请输入正确的充值卡号", Toast.LENGTH_LONG).show();
		}else if(!StringUtil.isNumOrLetter(cardNo)){
			Toast.makeText(mActivity, "请输入正确的充值卡号", Toast.LENGTH_LONG).show();
		}else if(cardPassword.equals("")){
			Toast.makeText(mActivity, "请输入充值卡密码", Toast.LENGTH_LONG).show();
		}else if(cardPassword.length() < 6){
			Toast.makeText(mActivity, "请输入正确的充值卡密码", Toast.LENGTH_LONG).show();
		}else if(!StringUtil.isNumOrLetter(cardPassword)){
			Toast.makeText(mActivity, "请输入正确的充值卡密码", Toast.LENGTH_LONG).show();
		}else{
			new Thread(new Runnable() {
				@Override
				public void run() {
		
					Message msg = new Message();
	
					try {
	
						boolean bLogin = true;
						// Without a token, a login is attempted first; if it fails, 2202 is set
						// and the return still passes through finally, which sends it.
						if (!AppRunningCache.getLoginUser().isHaveToken()) {
							bLogin = AppRunningCache.loginHttpServer();
							if (!bLogin) {
								msg.what = 2202;
								return;
							}
						}
						// The token is read after any login above, so a freshly obtained one is
						// used.
						ZfCardParam cardParam = new ZfCardParam(AppRunningCache.getLoginUser()
								.getToken(), mobilePhone, cardNo, cardPassword);
						mExecuteResult = HttpMethod.prepaidCard(cardParam);
	
						int iMessageCode;
						// getError() equal to 1 is treated as success; every other value, like any
						// exception, ends as 2212.
						if (mExecuteResult.getError() == 1) {
							iMessageCode = 2211;
						} else {
							iMessageCode = 2212;
						}
	
						msg.what = iMessageCode;
					} catch (HttpHostConnectException cex) {
						msg.what = 2001;
						cex.printStackTrace();
					} catch (Exception ex) {
						msg.what = 2212;
						ex.printStackTrace();
					} finally {
						// Runs on every path, including the early login return, so each charge
						// attempt posts exactly one message.
						handler.sendMessage(msg);
					}
				}
			}).start();
		}
	}

}
