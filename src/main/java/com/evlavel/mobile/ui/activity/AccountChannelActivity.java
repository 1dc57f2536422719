/*
 * Shows a seven-row account summary for the logged-in user and a progress bar while the data
 * loads. The flow is the same as the plain account screen: an AsyncTask fetches UserInfo with the
 * login token and stores it in mUserInfo. It then posts 2220 on success or 2221 on failure, and
 * the handler hides the progress bar and fills the grid. The balance is formatted with a currency
 * suffix before display. getSynerqyUser fills the mPacket field from a separate request.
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
import com.evlavel.mobile.http.synergy.entity.SynergyUser;
import com.evlavel.mobile.http.synergy.entity.UserInfo;
import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.SynergyUserParam;
import com.evlavel.mobile.http.synergy.param.UserDetailInfoParam;
import com.evlavel.mobile.ui.adapter.GridViewAdapter;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.LogUtil;

public class AccountChannelActivity extends WidgetActivity {

	private String Tag = AccountActivity.class.getSimpleName();
	private GridView gridListView;
	private GridViewAdapter mInfoAdapter;

	/**
	 * The order of these titles matches the order of the values in getManageValueTexts.
	 */
	private String[] manageTitleTexts = { "手机号码", "用户名", "用户标识", "固定电话",
			"传真号码", "电子邮箱", "余额" };
	private String[] manageValueTexts = { "", "", "", "", "", "", "", "", "" };

	private UserInfo mUserInfo;
	private SynergyUser mPacket;
	private String balance;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account);
		initTitleView("我的账户", 0);
		gridListView = (GridView) findViewById(R.id.GridViewId);
		mInfoAdapter = new GridViewAdapter(this, manageTitleTexts,
				manageValueTexts);
		gridListView.setAdapter(mInfoAdapter);

		// Both result codes dismiss the progress bar before refreshing. Only 2221 adds the failure
		// toast.
		handler = new ActivityHandler(this.mActivity) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2220:
					dissProgressbar();
					refreshData();
					break;
				case 2221:
					dissProgressbar();
					refreshData();
					Toast.makeText(mContext, "查询账户信息失败", Toast.LENGTH_SHORT)
							.show();
					break;
				default:
					super.handleMessage(msg);
				}
			}
		};
		executeQueryTask();
		// onPostExecute runs on the main thread and cannot run until onCreate returns, so the
		// progress bar is always shown before the handler dismisses it.
		showProgressbar("正在查询，请稍后");
	}

	private void refreshData() {
		LogUtil.debug(Tag, "[refreshData] mUserInfo:" + mUserInfo);
		mUserInfo = mUserInfo == null ? new UserInfo() : mUserInfo;
		String[] mUserValueTexts = getManageValueTexts(mUserInfo);
		mInfoAdapter.setData(manageTitleTexts, mUserValueTexts);

	}

	/**
	 * The balance text is cached in the balance field. For example, a balance of 12.5 becomes
	 * "12.5  元" with two spaces, and a null balance becomes "0". The staff id is blank when there
	 * is no user detail.
	 */
	private String[] getManageValueTexts(UserInfo mUserInfo) {

		if (mUserInfo.getBalance() != null) {
			balance = String.valueOf(mUserInfo.getBalance()) + "  元";

		} else {
			balance = "0";
		}

		String[] values = { AppRunningCache.getLoginUser().getMobilePhone(),
				mUserInfo.getUserName(),
				mUserInfo.getUserDetail() == null ? "" : mUserInfo.getUserDetail().getStaffId(),
				mUserInfo.getTelephone1(), mUserInfo.getTelephone2(),
				mUserInfo.getEmail(), balance };
		return values;

	}

	/**
	 * A null response becomes an empty UserInfo. If the request throws, the trace is printed and
	 * null is returned, and doInBackground treats that null as a failure.
	 */
	private UserInfo getStaffInfo() {
		String token = AppRunningCache.getLoginUser().getToken();
		UserDetailInfoParam param = new UserDetailInfoParam(token);
		UserInfo userInfo = null;
		try {
			userInfo = HttpMethod.getUserDetailInfo(param);
			userInfo = userInfo == null ? new UserInfo() : userInfo;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return userInfo;
	}

	
	/**
	 * Stores the result in mPacket and returns it. A null response becomes an empty SynergyUser.
	 * If the request throws, mPacket keeps its earlier value, which is null until a call succeeds.
	 */
	private SynergyUser getSynerqyUser() {
		String token = AppRunningCache.getLoginUser().getToken();
		LogUtil.debug(Tag,
				"[MyPackPlanActivity] getMobilePhone:"
						+ AppRunningCache.getLoginUser().getMobilePhone());

		SynergyUserParam param = new SynergyUserParam(token);

		try {
			mPacket = HttpMethod.getUserDetail(param);
			mPacket = mPacket == null ? new SynergyUser() : mPacket;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mPacket;
	}

	private void executeQueryTask() {
		new InitQueryUserTask()
				.execute(new Context[] { AccountChannelActivity.this });
	}

	private class InitQueryUserTask extends AsyncTask<Context, Integer, Intent> {

		@Override
		protected Intent doInBackground(Context... params) {

			try {
				mUserInfo = getStaffInfo();
				// getStaffInfo returns null only when the request threw.
				if (mUserInfo == null) {
					return null;
				}
			} catch (Exception e) {
				// This catch handles exceptions thrown outside the request's own try, such as
				// while reading the login token.
				mUserInfo = new UserInfo();
				return null;
			}

			return new Intent();
		}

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
