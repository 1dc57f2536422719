/*
 * Shows the meetings currently in progress for the logged-in user and opens a room details screen
 * for the one tapped. Each time the screen resumes, it shows a progress indicator and starts an
 * AsyncTask that queries the server with the login token. The task stores the response in the
 * shared dataRsp and mList fields from its background thread, then posts a result code to the
 * handler. The handler hides the progress views and calls refreshData, which rereads the rows from
 * dataRsp into the adapter and toggles the empty-state layout.
 */
package com.evlavel.mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.exception.TokenNotValidException;
import com.evlavel.mobile.http.synergy.entity.ConfInfo;
import com.evlavel.mobile.http.synergy.framework.DataRsp;
import com.evlavel.mobile.http.synergy.httpmethod.HttpRequest;
import com.evlavel.mobile.http.synergy.param.QueryCurrentListParam;
import com.evlavel.mobile.ui.adapter.MeetingListAdapter;
import com.evlavel.mobile.ui.base.PublicActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.HttpHostConnectException;

public class MeetingCurrentListActivity extends PublicActivity {
	private final String Tag = "MeetingCurrentListActivity";
	private ListView mListView;
	/**
	 * Written both by the background task and by refreshData on the main thread. It starts null,
	 * so the adapter is first built with no data until a query returns.
	 */
	private List<ConfInfo> mList;
	private MeetingListAdapter mAdapter;
	private ConfInfo mConfInfo;
	private RelativeLayout progress;
	/**
	 * Last server response, assigned only by the background task. It stays null until a request
	 * returns, so refreshData depends on a task having run.
	 */
	private DataRsp dataRsp;
	private LinearLayout noMeetingLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_current_list);

		initTitleView("会议管理", 0);
		mActivity = this;
		mListView = (ListView) findViewById(R.id.meetingcurlistview);
		noMeetingLayout = (LinearLayout) findViewById(R.id.no_meeting_layout);
		mAdapter = new MeetingListAdapter(this, mList,R.layout.meeting_current_item);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(itemClickListener);
		progress = (RelativeLayout) findViewById(R.id.rl_progress);

		handler = new ActivityHandler(mActivity) {

			@Override
			public void handleMessage(Message msg) {
				LogUtil.debug(Tag, "msg:"+msg.what);
				progress.setVisibility(View.GONE);
				switch (msg.what) {
				// 2220 is success, and 2221, 2002 and 2232 are failures. 2001 goes to the default
				// branch, which closes the dialog and passes it on.
				case 2220:
					dissProgressbar();
					refreshData();

					break;
				case 2002:
				case 2232:
				case 2221:
					dissProgressbar();
					refreshData();
					Toast.makeText(mContext, "查询当前会议失败", Toast.LENGTH_SHORT).show();
					break;
				default:
					dissProgressbar();
					super.handleMessage(msg);
					break;
				}

			}
		};	
	}

	/**
	 * The task is always created with notification on, so each query ends with one message to the
	 * handler.
	 */
	private void executeQueryTask(String token) {
		InitQueryMeetingCurrentTask task = new InitQueryMeetingCurrentTask(
				token, true);

		task.execute(this);

	}

	private void refreshData() {
		LogUtil.debug(Tag, "refreshData");
		try {
			// If no response has arrived yet or it lacks a data view, the exception is caught and
			// a network-error toast is shown. mList then keeps whatever the background task left
			// in it, e.g. an empty list after an IOException.
			mList = dataRsp.getDataView().getRowList();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(mActivity,"哎呀，网络出了点小错误", Toast.LENGTH_SHORT).show();
		}
		// A null list becomes empty, so the adapter always gets a non-null list and the
		// empty-state layout appears.
		if (mList == null) {
			mList = new ArrayList<ConfInfo>();
		}

		mAdapter.setDataList(mList);
		mAdapter.notifyDataSetChanged();
		if(mAdapter.getCount() == 0){
			noMeetingLayout.setVisibility(View.VISIBLE);
		}else if(mAdapter.getCount() >0){
			noMeetingLayout.setVisibility(View.GONE);
		}
		

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		showNotification(MeetingCurrentListActivity.class);
		dissProgressbar();
		// The query reruns on every resume, so returning from the room details screen refreshes
		// the list. Any earlier progress dialog is dismissed before a new one is shown.
		showProgressbar("正在查询，请稍后");

		executeQueryTask(AppRunningCache.getLoginUser().getToken());
	
	}




	public class InitQueryMeetingCurrentTask extends
			AsyncTask<Context, Integer, List<ConfInfo>> {

		private String mToken;
		private boolean mIsNotifyMsg;
		/**
		 * AsyncTask allows one execute per instance, so each query uses a new task and therefore a
		 * fresh Message whose what field starts at 0.
		 */
		Message msg = new Message();

		public InitQueryMeetingCurrentTask(String token, boolean isNotifyMsg) {
			super();
			this.mToken = token;
			mIsNotifyMsg = isNotifyMsg;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected List<ConfInfo> doInBackground(Context... params) {
			QueryCurrentListParam queryCurrentListParam = new QueryCurrentListParam(
					mToken);
			LogUtil.debug(Tag, "InitQueryMeetingMemberTask.confid:");

			try {
				// AppRunningCache.mAction holds 26 while the request runs and is reset to 0 in
				// onPostExecute.
				AppRunningCache.mAction = 26;
				dataRsp = HttpRequest.MeetCurrentHttp(queryCurrentListParam);
				// This assigns the activity's mList field from the background thread. A null
				// response or one without a data view throws here and is reported as 2232.
				mList = dataRsp.getDataView().getRowList();
				msg.what = 2220;
				LogUtil.debug(Tag, "InitQueryMeetingCurrentTask.ConfInfo:"
						+ mList.size());

			} catch (HttpHostConnectException e) {
				e.printStackTrace();
				// A refused connection leaves mList as it was.
				msg.what = 2001;
			} catch (IOException e2) {
				e2.printStackTrace();
				// The list is replaced by an empty one, so msg.obj carries an empty list in this
				// case.
				mList = new ArrayList<ConfInfo>();
				msg.what = 2002;

			} catch (TokenNotValidException e) {
				e.printStackTrace();
				msg.what = 2221;

			} catch (Exception e) {
				e.printStackTrace();
				msg.what = 2232;
			}
			// msg.obj is the same list object that the activity field now holds.
			msg.obj = mList;
			return mList;
		}

		@Override
		protected void onPostExecute(List<ConfInfo> mList) {
			AppRunningCache.mAction = 0;
			// A non-null list with no code set is reported as success. A code set in
			// doInBackground is kept, so the IOException path still ends as 2002.
			if (mList != null && msg.what == 0) {
				msg.what = 2220;
			}
			if (mList == null && msg.what == 0) {
				msg.what = 2221;
			}
			LogUtil.debug(Tag, "[onPostExecute]msg.what:" + msg.what);
			if (mIsNotifyMsg) {
				handler.sendMessage(msg);
			}
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1,

		int position, long arg3) {
			// The item is read from the list view's adapter, so the position indexes the list last
			// passed to setDataList.
			mConfInfo = (ConfInfo) mListView.getAdapter().getItem(position);
			// Before the room screen opens, the chosen meeting is placed in the shared cache, the
			// origin marker is set to 8 and both delay counters are reset to 0.
			AppRunningCache.mConfInfo = mConfInfo;
			AppRunningCache.contactIntentActivity = 8;

			AppRunningCache.currentMeetingDelayMinutes = 0;
			AppRunningCache.appointMeetingDelayMinutes = 0;

			Intent intent = new Intent(mActivity, MeetingRoomInfoActivity.class);
			startActivity(intent);
			LogUtil.debug(Tag, "confid:" + mConfInfo.getUiConfId()
					+ ",itemClickListener position = " + position);
		}
	};

}
