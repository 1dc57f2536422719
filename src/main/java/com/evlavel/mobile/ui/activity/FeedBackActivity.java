/*
 * Password-free feedback flow: the text typed by the user is checked on the click, then sent by an
 * AsyncTask whose background step builds a FeedbackParam and calls HttpMethod.addFeedback.
 * addFeedback's finally block posts a result code to the handler built in onCreate, which toasts
 * the outcome, hides the progress dialog and finishes the activity on success. The bQuerying flag,
 * shared by the click handler and the task, blocks a second submit until onPostExecute clears it.
 * mExecuteResult carries the server result from the worker thread to the handler.
 */
package com.evlavel.mobile.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.evlavel.mobile.http.synergy.framework.ExecuteResult;
import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.FeedbackParam;
import com.evlavel.mobile.ui.base.PublicActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.OSUtil;

import org.apache.http.conn.HttpHostConnectException;

public class FeedBackActivity extends PublicActivity
{
	private String Tag = "FeedBackActivity";
	private EditText txtFeedInfo; // 反馈内容
	/**
	 * Set when a submission starts and cleared in the task's onPostExecute; while it is true the
	 * send button only shows a wait toast.
	 */
	private boolean bQuerying = false; //是否正在查询
	/**
	 * Written on the worker thread by addFeedback and read by the handler's failure case for the
	 * error description.
	 */
	private ExecuteResult mExecuteResult;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		txtFeedInfo = (EditText) findViewById(R.id.txtFeedInfo);
		initTitleView("反    馈", 0);

		// Handles the codes posted by addFeedback; 2001 also hides the dialog before passing on,
		// and other codes, such as 2202 and 2205, go straight to ActivityHandler.
		this.handler = new ActivityHandler(this.mActivity)
		{
			@Override
			public void handleMessage(Message msg)
			{
				
				LogUtil.debug(Tag, "msg:" + msg.what );
				switch (msg.what)
				{
					case 2215: // FEED_BACK_ADD_SUCCESS
					{
						LogUtil.debug(Tag, "FEED_BACK_ADD_SUCCESS" );
						Toast.makeText(mContext, "提交反馈信息成功", Toast.LENGTH_SHORT).show();
						hideProgressDlg();
						finish();
						break;
					}
					case 2216: // FEED_BACK_ADD_FAIL
					{
						LogUtil.debug(Tag, "FEED_BACK_ADD_FAIL" );
						hideProgressDlg();
						// mExecuteResult is not null here because addFeedback presets it to
						// ExecuteResult.fails() before any network work, so a failure thrown
						// before the HTTP call still has a description.
						String errorDescr = mExecuteResult.getErrorDescr();
						Toast.makeText(mContext, "提交反馈信息失败 [ " + errorDescr + " ] ", Toast.LENGTH_SHORT).show();
						break;
					}
					case 2001:
						hideProgressDlg();
						super.handleMessage(msg);
						break;
					default:
						super.handleMessage(msg);
				}
			}

		};
	}

	public void performOnClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btnSendFeed:
				// Checks run in order: busy, empty after trim, longer than 300 characters; e.g.
				// 301 characters gets the length toast and nothing is sent.
				if(bQuerying)
				{
					Toast.makeText(this, "请稍后再点哦！！", Toast.LENGTH_LONG).show();
				}
				else
				{
					String content=txtFeedInfo.getText().toString().trim();
					if(content.equals(""))
					{
						Toast.makeText(mActivity, "请输入反馈信息", Toast.LENGTH_SHORT).show();
					}
					else if(content.length()>300)
					{
						Toast.makeText(mActivity, "反馈信息最多输入300个字", Toast.LENGTH_SHORT).show();
					}
					else
					{
						// The flag is set right after the task is queued, and doInBackground sets
						// it as well, so it stays true until onPostExecute.
						execAddFeedBackTask();
						bQuerying = true;
						showAddFeedBackDialog();
					}
					break;
				}
			default:
				break;
		}

	}
	
	/**
	 * 
	 * 启动提交反馈对话框
	 */
	private void showAddFeedBackDialog()
	{
		//创建进度条对话框
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在提交反馈...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		// Cancelling only dismisses the dialog; the request keeps running and its result message
		// still reaches the handler.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				progressDialog.dismiss();
			}
		});
		progressDialog.show();
	}
	
	protected void hideProgressDlg()
	{
		// progressDialog may be null if showAddFeedBackDialog has not run yet.
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}
	
	/**
	 * 
	 * 启动提交反馈异步任务
	 */
	private void execAddFeedBackTask()
	{
		new InitAddFeedBackTask().execute(FeedBackActivity.this);
	}

	public class InitAddFeedBackTask extends AsyncTask<Context, Integer, Intent>
	{
		@Override
		protected Intent doInBackground(Context... params)
		{
			// An exception from addFeedback leaves intent null, but onPostExecute ignores the
			// result and only clears the busy flag.
			bQuerying = true;
			Intent intent = null;
			try
			{
				addFeedback();
				intent = new Intent();
			}
			catch (Exception cex)
			{
			}

			return intent;
		}

		@Override
		protected void onPostExecute(Intent result)
		{
			bQuerying = false;
		}
	}
	
	private void addFeedback()
	{
		// Preset so the handler's failure case has a result to read even when the request is never
		// made or throws.
		mExecuteResult = ExecuteResult.fails();
		String mobilePhone = AppRunningCache.getLoginUser().getMobilePhone();;
		String content = txtFeedInfo.getText().toString().trim();
		Message msg = new Message();
		try
		{
			//如果token已经过期，重新登陆获取
			if(!AppRunningCache.getLoginUser().isHaveToken())
			{
				boolean bLogin=AppRunningCache.loginHttpServer();
				if(bLogin==false)
				{
					msg.what = 2202; // LOGONUSER_ACCOUNTERROR
					return;
				}
			}
			String addition = OSUtil.getProductInfo();
			String phoneModel = OSUtil.getProductModel();
			String osVer = OSUtil.getOSVersion();
			int clientType = 1; // Android 客户端类型
			String clientVer = getAppVersionName();
			LogUtil.debug(Tag, "clientVer:" + clientVer );
			
			FeedbackParam param = new FeedbackParam();
			param.setToken(AppRunningCache.getLoginUser().getToken());
			param.setMobileNum(mobilePhone);
			param.setContent(content);
			param.setAddition(addition);
			param.setPhoneModel(phoneModel);
			param.setOsVer(osVer);
			param.setClientType(clientType);
			param.setClientVer(clientVer);
			mExecuteResult = HttpMethod.addFeedback(param);
			//判断请求结果
			int iMessageCode = 0;
			// An error value of 1 counts as success (2215); any other value becomes 2216.
			if (mExecuteResult.getError() == 1)
			{
				//提交成功
				iMessageCode = 2215;
			}
			else
			{
				iMessageCode = 2216;
			}
			msg.what = iMessageCode;
		}
		catch (HttpHostConnectException cex)
		{
			msg.what = 2001; // NETWORK_CONFIG_ERROR
			cex.printStackTrace();
		}
		catch (HttpMethodNotFoundException mex)
		{
			msg.what = 2205; // HTTP_NOTEXISTMETHOD_ERROR
			mex.printStackTrace();
		}
		catch (Exception ex)
		{
			msg.what = 2216;
			ex.printStackTrace();
		}
		finally
		{
			// Sent on the worker thread to the handler created in onCreate, which does the toasts
			// and dialog work.
			this.handler.sendMessage(msg);
		}
		
	}
}
