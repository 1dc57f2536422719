/*
 * Shows the logged-in user's account details as nine title/value pairs in a grid. onCreate first
 * shows empty values and installs a handler. It then starts an AsyncTask that fetches user info
 * over HTTP with the login token. The task stores the result in mUserInfo on the worker thread and
 * posts message 2220 on success or 2221 on failure. The handler then rebuilds the grid values on
 * the UI thread, and on failure it also shows a toast.
 */
package com.evlavel.mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.widget.GridView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.http.synergy.entity.UserInfo;
import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.UserDetailInfoParam;
import com.evlavel.mobile.ui.adapter.GridViewAdapter;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.LogUtil;

public class AccountActivity extends WidgetActivity {

	private String Tag = AccountActivity.class.getSimpleName();
	private GridView gridListView;
	private GridViewAdapter mInfoAdapter;

	/**
	 * The position of each title must match the order of the arrays built in getValueTexts. Both
	 * have nine entries.
	 */
	private String[] mTitleTexts = { "手机号码:", "用户标识:", "用户名:", "固定电话:", "传真号码:",
			"电子邮箱:", "TT账号:", "积分:", "点数:" };
	/**
	 * These nine blanks are shown until the query finishes.
	 */
	private String[] mValueTexts = { "", "", "", "", "", "", "", "", "" };
	private UserInfo mUserInfo;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account);
		gridListView = (GridView) findViewById(R.id.GridViewId);
		mInfoAdapter = new GridViewAdapter(this, mTitleTexts, mValueTexts);
		gridListView.setAdapter(mInfoAdapter);

		// Both result codes refresh the grid. On failure doInBackground has already set an empty
		// UserInfo, so the grid shows only the mobile number and blanks. Any other code goes to
		// ActivityHandler's default handling.
		handler = new ActivityHandler(this.mActivity) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2220:
					refreshData();
					break;
				case 2221:
					refreshData();
					Toast.makeText(mContext, "查询账户信息失败", Toast.LENGTH_SHORT)
							.show();
					break;
				default:
					super.handleMessage(msg);
				}
			}
		};

		// The task is started only after handler has been assigned, because onPostExecute sends
		// its message through it.
		executeQueryTask();
	}

	private void refreshData() {
		LogUtil.debug(Tag, "[refreshData] mUserInfo:" + mUserInfo);
		// This guards against a null mUserInfo, so getValueTexts always receives an object.
		mUserInfo = mUserInfo == null ? new UserInfo() : mUserInfo;
		String[] mUserValueTexts = getValueTexts(mUserInfo);
		mInfoAdapter.setData(mTitleTexts, mUserValueTexts);
	}

	/**
	 * The first value is always the login user's mobile phone from the cache, not from the
	 * response. Points and balance are always placed in the last two slots.
	 */
	private String[] getValueTexts(UserInfo mUserInfo) {
		if (mUserInfo.getUserDetail() == null) {
			// no detail available: show empty detail fields
			String[] values = { AppRunningCache.getLoginUser().getMobilePhone(),
					mUserInfo.getUserId(), "", "", "", "", "",
					mUserInfo.getPoints(), mUserInfo.getBalance() };
			return values;
		}
		String[] values = { AppRunningCache.getLoginUser().getMobilePhone(),
				mUserInfo.getUserId(), mUserInfo.getUserDetail().getUserName(),
				mUserInfo.getUserDetail().getHomeNum(),
				mUserInfo.getUserDetail().getFaxNum(),
				mUserInfo.getUserDetail().getEmail(),
				mUserInfo.getUserDetail().getTtNum(), 
				mUserInfo.getPoints(), mUserInfo.getBalance() };
		return values;

	}
	private UserInfo getUserDetailInfo() {
		String token = AppRunningCache.getLoginUser().getToken();
		UserDetailInfoParam param = new UserDetailInfoParam(token);
		UserInfo userInfo = null;
		try {
			userInfo = HttpMethod.getUserDetailInfo(param);
			// A null response becomes an empty UserInfo. If the request throws, the trace is
			// printed and the error is rethrown so the caller can report the failure.
			userInfo = userInfo == null ? new UserInfo() : userInfo;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		return userInfo;
	}

	public void executeQueryTask() {
		// The activity is passed as the task's parameter, but doInBackground does not read its
		// params.
		new InitQueryUserTask()
				.execute(new Context[] { AccountActivity.this });
	}

	public class InitQueryUserTask extends AsyncTask<Context, Integer, Intent> {

		/**
		 * Runs on a worker thread. The mUserInfo it writes is read later on the UI thread by
		 * refreshData.
		 */
		@Override
		protected Intent doInBackground(Context... params) {

			// Request errors are rethrown by getUserDetailInfo, so they reach the failure path
			// here, as do exceptions raised while reading the token.
			try {
				mUserInfo = getUserDetailInfo();
			} catch (Exception e) {
				mUserInfo = new UserInfo();
				return null;
			}

			// The empty Intent serves only as a non-null success marker for onPostExecute.
			return new Intent();
		}

		/**
		 * Runs on the UI thread. A null result means the failure path, which sends 2221; otherwise
		 * it sends 2220.
		 */
		protected void onPostExecute(Intent result) {
			Message msg = new Message();
			if (result == null) {
				msg.what = 2221;
				handler.sendMessage(msg);
			} else {
				msg.what = 2220;
				handler.sendMessage(msg);
			}
		}

	}
}
