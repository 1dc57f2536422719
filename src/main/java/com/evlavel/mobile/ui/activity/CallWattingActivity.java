/*
 * Shows a waiting screen while a server callback call is requested and then polled until it ends.
 * onCreate fills in the number and contact name, starts a 60-second cap, builds a handler that
 * reacts to integer message codes, and then either hangs up a recent earlier task before calling
 * again or requests a new callback directly. The two AsyncTasks write the shared result field and
 * post codes to the handler. The handler then queries again, restarts the 3-second poll timer, or
 * closes the screen after a delay. The task id and timestamp cached in AppRunningCache link one
 * visit to the next.
 */
package com.evlavel.mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavel.mobile.PhoneConferenceActivity;
import com.evlavel.mobile.R;
import com.evlavel.mobile.app.define.ConstsUtil;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.exception.HttpMethodNotFoundException;
import com.evlavel.mobile.exception.TokenNotValidException;
import com.evlavel.mobile.http.synergy.entity.CallInfoResult;
import com.evlavel.mobile.http.synergy.entity.ResultInfo;
import com.evlavel.mobile.http.synergy.httpmethod.HttpRequest;
import com.evlavel.mobile.http.synergy.param.CallBackParam;
import com.evlavel.mobile.ui.base.PublicActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.LogUtil;

import java.io.IOException;

import org.apache.http.conn.HttpHostConnectException;

public class CallWattingActivity extends PublicActivity{
	private static final String Tag = "CallWattingActivity";
	private TextView phoneNum = null;
	private TextView callStates = null;
	private TextView ContactName = null;
	private ImageView callWattingPhone = null;
	/**
	 * Latest server response. Background tasks write it; the handler and the poll timer read it.
	 * It stays null until the first response arrives.
	 */
	private ResultInfo result = null; 
	//定时发一个handler请求callstates
	CountDownTimer timer = new CountDownTimer(3000L, 1000L){
		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			// One status query for the current task after 3 seconds. The timer does not restart
			// itself; the handler restarts it through startCallStatusIntervalTimer.
			executeCallStateTask(result.getTaskid(), AppRunningCache.getLoginUser().getToken());
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_watting);
		mActivity = this;
		callWattingPhone = (ImageView)findViewById(R.id.call_watting_phone_ImageView);
		phoneNum = (TextView)findViewById(R.id.text_phoneNum);
		callStates = (TextView)findViewById(R.id.text_Calling);
		ContactName = (TextView)findViewById(R.id.text_contact);
		callStates.setText("正在提交服务器");
		phoneNum.setText(AppRunningCache.mCallingBackNumber);
		
		String name = AppRunningCache.getContactNameByPhone(AppRunningCache.mCallingBackNumber);
		// When mAction is 22, the name comes from targetName instead of the contact lookup.
		if(AppRunningCache.mAction == 22){
			ContactName.setText(AppRunningCache.targetName);
		}else{
			// A looked-up name equal to the number itself is treated as no match, so the label is
			// left blank.
			if(name.equals(AppRunningCache.mCallingBackNumber)){//没有联系人
				ContactName.setText("");
			}else{
				ContactName.setText(name);
			}
		}
		
		// The 60-second cap starts before any request, so the screen closes even if the server
		// never answers.
		startCallBackIntervalTimer();
		
		handler = new ActivityHandler(mActivity){
			@Override
			public void handleMessage(Message msg) { 
				//前提，与服务器的接口均访问成功的情况下，则根据获取到的state值，判定电话的状态
				LogUtil.debug(Tag, "handler message,msg.what:"+msg.what);
				LogUtil.debug(Tag, "handler message,result.getState="+(result != null ? result.getState() : "null")+",result.getErrorDesc=" + (result != null ? result.getErrordesc(): "null"));
				// 2258 follows a successful callback request and 2259 a failed one. 2261 carries a
				// status result and 2272 a missing one. 10000 closes the screen, usually posted
				// with a delay so the last text stays readable.
				switch(msg.what){
				case 1001:
					finish();
					break;
				case 2258:
					// Any state other than 14 triggers an immediate new query. State 14 shows its
					// message and closes after 3 seconds.
					if(result.getState() != 14){//非"对方通话中"状态要继续访问服务器
						executeCallStateTask(result.getTaskid(), AppRunningCache.getLoginUser().getToken());
						callStates.setText(ConstsUtil.getCallbackProcState(result.getState()));
						
					}else{
						callStates.setText("对方正在通话中，请稍后再拨");
						handler.sendEmptyMessageDelayed(10000, 3000L);
					}
					
					break; 
				case 2001:
					Toast.makeText(mActivity, "网络或服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 2259:
					Toast.makeText(mActivity, "呼叫失败，请稍后 重试", Toast.LENGTH_SHORT).show();
					finish();
					break;
					   
				case 2260:
					//通话状态查询响应异常
					callStates.setText(result.getErrordesc());
					Toast.makeText(mActivity, result.getErrordesc(), Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessageDelayed(10000, 2000L);
					break;
					
				case 2261:
 
					if (result.getError() == 0) {//通话状态获取成功
						// States 2, 4, 6, 7 and 8 end polling and close after 3 seconds. Any other
						// state restarts the 3-second timer, which queries again.
						if (result.getState() == 2
								|| result.getState() == 4
								|| result.getState() == 6
								|| result.getState() == 7
								|| result.getState() == 8) {
							handler.sendEmptyMessageDelayed(10000, 3000L);
						} else {							
							startCallStatusIntervalTimer();
							callStates.setText(ConstsUtil.getCallbackProcState(result.getState()));
						}
					} else if (result.getError() != 0) {//通话状态获取失败
						// Error codes are offset by 10000 for the text lookup. For example, error
						// 3 looks up 10003.
						callStates.setText(ConstsUtil.getCallbackResult(result.getError() + 10000));//根据错误码提示状态设置电话状态
						handler.sendEmptyMessageDelayed(10000, 3000L);
					}
					break;
					
				case 2272://获取不到查询状态的结果
					// A missing result is retried after another 3-second wait.
					startCallStatusIntervalTimer();
					break;
					
				case 10000: 
					finish();
					break;
				default:
					break;
				}
				
			}
		};
		
		LogUtil.debug(Tag, "last call time stamp="+AppRunningCache.mLastCallTimeStamp+",last task id="+AppRunningCache.mLastTaskId);
		
		// An earlier task counts only when its timestamp is nonzero and its id is neither empty
		// nor the text "null" in any case.
		if(AppRunningCache.mLastCallTimeStamp != 0 && !TextUtils.isEmpty(AppRunningCache.mLastTaskId) && !AppRunningCache.mLastTaskId.toLowerCase().equals("null")){
			// Example: 45 000 ms since the last call is within 60 000, so the old task is hung up
			// first and hangUpCall(false) places the new call afterwards. At 61 000 ms the new
			// call goes out directly.
			if(System.currentTimeMillis() - AppRunningCache.mLastCallTimeStamp <= 60 * 1000){
				LogUtil.debug(Tag, "time in 60s,hangUp last call time[millis]="+(System.currentTimeMillis() - AppRunningCache.mLastCallTimeStamp));
				hangUpCall(false);
			}else{
				firstCall();
			}	
		}else{
			firstCall();
		}
		
	}
	
	/**
	 * Needs a non-empty callback number, otherwise 2259 shows a toast and closes. The timestamp is
	 * recorded when the request is sent, not when it is answered.
	 */
	private void firstCall(){
		if(AppRunningCache.mCallingBackNumber != null && !AppRunningCache.mCallingBackNumber.equals("")) {
			executeCallingTask(AppRunningCache.mCallingNumber, AppRunningCache.mCallingBackNumber, 
					AppRunningCache.getLoginUser().getOrgId(), AppRunningCache.getLoginUser().getToken());
			AppRunningCache.mLastCallTimeStamp = System.currentTimeMillis();
		}else{
			handler.sendEmptyMessage(2259);
		}
	}
	
	/**
	 * Hangs up the cached task, cancels the poll timer and closes without waiting for the hang-up
	 * to finish.
	 */
	public void handOffClick(View v){//向回拨服务器发送挂机请求
		hangUpCall(true);
		stopCallState();
		finish();
	}
	
	//向回拨服务器发送挂机请求
	private void hangUpCall(final boolean isFinish) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Uses the cached last task id, which the callback task updates whenever the
				// server returns one.
				CallBackParam param = new CallBackParam(AppRunningCache.mLastTaskId, AppRunningCache.getLoginUser().getToken());
				try {
					HttpRequest.hangUp(param);
					// With isFinish false, the new call is requested from this worker thread only
					// after hangUp returns. If it throws, no new call is made.
					if(!isFinish){
						firstCall();
					}
				} catch (HttpHostConnectException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (TokenNotValidException e) {
					e.printStackTrace();
				} catch (HttpMethodNotFoundException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	//查询回拨状态
	public class InitCallStateTask extends AsyncTask<Context, Integer, ResultInfo> {
		private String mTaskid;
		private String mToken;
		private boolean mIsNotifyMsg;
		/**
		 * Each task instance is executed once, so this message is used only once.
		 */
		Message msg = new Message();
		
		public InitCallStateTask(String Taskid, String token, boolean isNotifyMsg) {
			mTaskid = Taskid;
			mToken = token;
			mIsNotifyMsg = isNotifyMsg;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ResultInfo doInBackground(Context... params) {
			CallBackParam callBackParam = new CallBackParam(mTaskid, mToken);
			try {
				// mAction stays 26 while the request runs and is reset to 0 in onPostExecute.
				AppRunningCache.mAction = 26;
				ResultInfo stateResult = HttpRequest.CallBackState(callBackParam);
				// On a null response the field keeps its previous value, and onPostExecute posts
				// 2272.
				if(stateResult == null){
					return null;
				}
				result = stateResult;
				if (result != null) {
					// A 2261 is posted straight from the worker thread; the handler reads the
					// shared field when it runs.
					msg.what = 2261;
					handler.sendMessage(msg);
				}else {
					msg.what = 2272;
					handler.sendMessage(msg);
				}
			} catch (HttpHostConnectException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (TokenNotValidException exception) {
				exception.printStackTrace();
			}catch (Exception e){
				e.printStackTrace();
			}
			// After an exception the returned value is whatever the field already held, which may
			// be an earlier response.
			msg.obj = result;
			return result;
		}

		@Override
		protected void onPostExecute(ResultInfo result) {

			// A second message is posted here. Its code is the state when error is 0, otherwise
			// error plus 10000; for example, error 5 gives 10005. Codes the handler does not list
			// fall to default and are ignored.
			Message msg = new Message();
			AppRunningCache.mAction = 0;
			if (result != null) {
				if(result.getError() == 0){
					msg.what = result.getState();
				}else if(result.getError() != 0){ 
					msg.what = result.getError() + 10000;
				}
				LogUtil.debug(Tag, "query state, result.getError="+result.getError() +",msg.what ="+msg.what );
				handler.sendMessage(msg);
			}
			if(result == null){
				msg.what = 2272;
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopCallState(); 
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void gotoHomeDialActivity() {
		Intent intent = new Intent(mActivity, PhoneConferenceActivity.class);
		startActivity(intent);
	}  
	
	//查询回拨状态
	private void executeCallStateTask(String taskid, String token) {
		// The new task reads the taskid and token passed in, not the cached last task id.
		new InitCallStateTask(taskid, token, true).execute(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
	@Override
	protected void onResume() { 
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing cancels polling and closes the screen, so leaving it ends the wait.
		stopCallState(); 
		finish();
	}

	//请求回拨
	public void executeCallingTask(String mCallingNumber, String mCallingBackNumber, String OrgId, String token) {
		new InitCallingBackTask(mCallingNumber, mCallingBackNumber, OrgId, token, true).execute(this);
	}

	//请求回拨
	public class InitCallingBackTask extends AsyncTask<Context, Integer, ResultInfo> {

		private String mCallingNumber;
		private String mCallingBackNumber;
		private String mToken;
		private String mOrgId;
		private CallInfoResult info;
		private boolean mIsNotifyMsg;
		Message msg = new Message();

		public InitCallingBackTask(String callingNumber, String callingBackNumber, String OrgId ,
				String token, boolean isNotifyMsg) {
			mCallingNumber = callingNumber;
			mCallingBackNumber = callingBackNumber;
			mOrgId = OrgId;
			mToken = token;
			mIsNotifyMsg = isNotifyMsg;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ResultInfo doInBackground(Context... params) {
			// The four-value parameter requests a new callback; status and hang-up use the
			// two-value form.
			CallBackParam callBackParam = new CallBackParam(mCallingNumber, mCallingBackNumber, mOrgId ,mToken);  
       
			try {
				AppRunningCache.mAction = 26;
				info = HttpRequest.CallBack(callBackParam);
				result = info.getResultInfo();
				// A null result info returns null, which onPostExecute turns into 2259.
				if(result == null){
					return null;
				}
				if (result != null) {
					msg.what = 2258;//成功响应
					LogUtil.debug(Tag, "first call for taskid,taskid="+result.getTaskid()+",set it(if not null) to AppRunningCache.mLastTaskId");
					// Only a non-null task id replaces the cached one, so a revisit within 60 s
					// hangs up this task.
					if(result.getTaskid() != null){
						AppRunningCache.mLastTaskId = result.getTaskid();
					}
					
				} else {
					msg.what = 2259;
				}
			} catch (HttpHostConnectException e) {
				e.printStackTrace();
				msg.what = 2001;
				
			} catch (IOException e) {
				e.printStackTrace();
				msg.what = 2001;
				
			} catch (TokenNotValidException e) {
				e.printStackTrace();
				msg.what = 2259;
				
			}
			catch(Exception e){
				e.printStackTrace();
				msg.what = 2232;
			}
			
			msg.obj = result;
			return result;
		}

		@Override
		protected void onPostExecute(ResultInfo result) {
			AppRunningCache.mAction = 0;
			// The codes set in the catch blocks are replaced here. A non-null result, even one
			// left from an earlier response, gives 2258, and null gives 2259.
			if (result != null) {
				msg.what = 2258;//通话状态进行时
			}
			if(result == null){
				msg.what = 2259;
			}
			LogUtil.debug(Tag, "[first call result]msg.what:"+msg.what+",it's"+(msg.what == 2259?" fail ":" success "));
			// executeCallingTask always passes true, so the message is always posted.
			if(mIsNotifyMsg){
				handler.sendMessage(msg);
			}
		}

	};
	
	/**
	 * Ticks are ignored. At 60 s the screen closes whatever the call state is.
	 */
	private void startCallBackIntervalTimer() {//60s后停止查询并关闭页面
        new CountDownTimer(60000L,1000L){

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				stopCallState(); 
				finish();
			}
        	
        }.start();
	}
	
	//设定的轮询回拨状态的间隔
	private void startCallStatusIntervalTimer() {
		if(timer != null){
			// CountDownTimer.start restarts the countdown, so the next query runs 3 seconds after
			// this call.
			timer.start();
		}
	}
	
	/** 
	 * start phone state and listener
	 */
	private class TelListener extends PhoneStateListener{ 
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			LogUtil.debug("Phone State", "state:"+state+",incomingNumber:"+incomingNumber+",AppRunningCache.isDialCallback:"+AppRunningCache.isDialCallback);
			// Only CALL_STATE_OFFHOOK is logged separately; no state is changed for any call
			// state.
			switch(state){
			case TelephonyManager.CALL_STATE_OFFHOOK://接通
				LogUtil.debug("Phone State", "incoming number:"+incomingNumber+" picked up");
				
				
				break;
			
			default :
				break;
			}
		}
	}

	/**
	 * Cancels only the 3-second poll timer. The 60-second cap and any running task continue.
	 */
	private void stopCallState() {
		if(timer != null){
			timer.cancel();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The frame animation starts here because AnimationDrawable.start has effect only once the
		// view's window exists. It restarts on every focus change.
		callWattingPhone.setBackgroundResource(R.drawable.call_watting_phone_splash);
		AnimationDrawable phone = (AnimationDrawable) callWattingPhone.getBackground();
		phone.start();
	}
	
}
