/*
 * Base screen class layered on APICaller that logs and records request state for login,
 * verification-code, password, logoff and invite actions, and runs three background HTTP tasks for
 * removing a conference member, inviting a callee and muting. Each task builds a parameter object,
 * calls HttpRequest on a worker thread, maps the outcome or exception to a Message code, sets
 * AppRunningCache.mAction during the call and clears it afterwards, and posts the Message to the
 * inherited handler when its notify flag is set. A shared progress dialog with a 30-second
 * countdown shows a timeout toast unless mMessageParam carries a non-zero message, and subclasses
 * can override the tick and finish hooks.
 */
package com.evlavel.mobile.ui.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Message;
import android.widget.Toast;

import com.evlavel.mobile.api.APICaller;
import com.evlavel.mobile.api.vo.ConferenceInfo;
import com.evlavel.mobile.api.vo.ErrorInfo;
import com.evlavel.mobile.api.vo.MeetingMem;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.exception.TokenNotValidException;
import com.evlavel.mobile.http.synergy.framework.ExecuteResult;
import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.httpmethod.HttpRequest;
import com.evlavel.mobile.http.synergy.param.KickUserParam;
import com.evlavel.mobile.http.synergy.param.MeetinviteParam;
import com.evlavel.mobile.http.synergy.param.MuteorVideoParam;
import com.evlavel.mobile.ui.util.EventUtil;
import com.evlavel.mobile.ui.util.LogUtil;

import java.io.IOException;

import org.apache.http.conn.HttpHostConnectException;

public class BaseActivity extends APICaller {
	/**
	 * Log tag for every log line in this class, including the inner tasks.
	 */
	private static String Tag = BaseActivity.class.getSimpleName();
	
	public AlertDialog mNetworkSettingDialog;
	
    /**
     * Current progress dialog; showProceedProgress replaces it each time, and the cancel listener,
     * the tick handler and closeProceedProgress all read it.
     */
    protected ProgressDialog mProgressDialog = null;
    /**
     * Countdown started by showProceedProgress; it is cancelled before a new one starts, when the
     * user cancels the dialog, and when it finishes.
     */
    private CountDownTimer mTimer;
    /**
     * Progress value pushed to the dialog on each tick; it is reset to 0 for each dialog, so over
     * 30 s at 100 ms it climbs to about 300.
     */
    private int mCount = 0;
    
    /**
     * Only logs the action name with the address from getLocalIpAddress; nothing is shown to the
     * user.
     */
    private void showNotifyMessage(String jniMethod) {// 提示信息
        LogUtil.debug(Tag, "message:jniMethod:" + jniMethod + ",localIpAddress:" + getLocalIpAddress());
    }
    
    /**
     * Records the request code through EventUtil.setRequestState and opens the progress dialog
     * only when asked; every caller in this class passes false.
     */
    private void handleCallbackMessage(int type,boolean isShowProgress){
        EventUtil.setRequestState(type);
        if (isShowProgress){
            showProceedProgress();
        }
    }

    /**
     * Type 2 records code 16 and type 1 records code 10; any other type records nothing and is
     * only logged.
     */
    public void JniRequestVerifyCode(int type, String username,String orgid) {// 请求验证码
        showNotifyMessage("RequestVerifyCode");
        if (type == 2){//忘记密码的验证码请求发送
            handleCallbackMessage(16,false);
        }
        if (type == 1){//注册验证码请求的发送
            handleCallbackMessage(10,false);
        }
        LogUtil.debug(Tag, "username:"+username+",type:"+type);
    }

    public void JniFindPassword(String name,String pass,String code,String orgid) {// 找回密码
        showNotifyMessage("FindPassword");
        handleCallbackMessage(12,false);
    }

    /**
     * The orgId and user name appear in the debug log, but the password does not.
     */
    public void JniLogin(String orgId,String szName, String szPassword) {// 登录
    	showNotifyMessage("[Login] orgId:" + orgId + ",username:"+szName);
        handleCallbackMessage(13,false);
    }

    public void JniLogoff() {// 登出
        showNotifyMessage("Logoff");
        handleCallbackMessage(14,false);
    }
    
    /**
     * Unlike the other Jni methods, this records no request state.
     */
    public void JniCancelLogin() {
    	showNotifyMessage("CancelLogin");
    }
	
 	/**
 	 * Fills a null or empty UserName from Phone, which changes the caller's MeetingMem, then logs
 	 * its fields. confinfo is only read inside the null check, so a null pInfo still reaches code
 	 * 4 even when confinfo is null.
 	 */
 	public void JniInvite(MeetingMem pInfo,ConferenceInfo confinfo) {//呼叫,挂断，静音
 		showNotifyMessage("Invite");
 		if(pInfo != null){
 			if(pInfo.UserName == null || pInfo.UserName.equals("")){
 				pInfo.UserName = pInfo.Phone;
 			}
 			LogUtil.debug(Tag, "[Invite] ConfID:" + pInfo.ConfID + ",imID:" + pInfo.ImID 
 					+ ",confMemState:" + (int) pInfo.getConfMemState() + ",pInfo:" + pInfo.Phone
 					+ ",OrgId:" + pInfo.OrgId + ",UserId:" +pInfo.UserId
 					+",UserName:"+pInfo.UserName+",szConfStartTime:"+pInfo.szConfStartTime
 					+",role:"+pInfo.getRole()+",isMute:"+(int) pInfo.getIsMute()
 					+",confinfo.confId:"+confinfo.ConfId+",confinfo.ImID:"+confinfo.ImID);
        }
 		handleCallbackMessage(4,false);
 	}
    /**
     * 踢人工具类
     */
    public class InitKickUserTask extends AsyncTask<Context, Integer, ExecuteResult> {
     	/**
     	 * One Message per task instance: doInBackground sets its code and obj, and onPostExecute
     	 * may correct the code and then send it. An AsyncTask instance can run only once, so the
     	 * Message is never reused across runs.
     	 */
     	Message msg = new Message();
    	private String mConfid, mToken, mContactId;
     	private boolean mIsNotifyMsg;
     	
         public InitKickUserTask(String confid, String contactId,
     			String token, boolean isNotifyMsg) {
     		super();
     		this.mConfid = confid;
     		this.mToken = token;
     		this.mContactId = contactId;
     		this.mIsNotifyMsg = isNotifyMsg;
     	}
     	
     	@Override
     	protected void onPreExecute() {
     		super.onPreExecute();
     	}

     	@Override
     	protected ExecuteResult doInBackground(Context... params) {
     		KickUserParam ksickuserparam = new KickUserParam(mConfid, mContactId,
     				mToken);
     		LogUtil.debug(Tag, "InitEndMeetTask.confid:" + mConfid
     				+ ",key:" + HttpMethod.KEY);
     		ExecuteResult executeResult = null;
     		try {
     			// Marks a request as in flight in the shared cache for the length of the call;
     			// onPostExecute puts it back to 0.
     			AppRunningCache.mAction = 26;
     			executeResult = HttpRequest.KickUserHttp(ksickuserparam);
     			// A result of 1 maps to 3005; any other result maps to 3006.
     			if (executeResult.getResult() == 1) {// 踢人成功
     				msg.what = 3005;
     			} else {
     				msg.what = 3006;
     			}

     		} catch (HttpHostConnectException ex) {
     			// HttpHostConnectException is a subclass of IOException, so it has to be caught
     			// first to get its own code, 2001.
     			ex.printStackTrace();
     			msg.what = 2001;
     		} catch (IOException ex) {
     			ex.printStackTrace();
     			msg.what = 2002;
     		} catch (TokenNotValidException ex) {// token失效，踢人失败
     			// An invalid token gets the same code as a rejected request.
     			ex.printStackTrace();
     			msg.what = 3006;
     		}catch(Exception ex){
     			// Any other exception gets 2232, including the NullPointerException raised when
     			// KickUserHttp returns null and getResult is called on it.
     			ex.printStackTrace();
     			msg.what = 2232;
     		}
     		// obj is null whenever an exception was thrown, so handler code cannot count on a
     		// result object.
     		msg.obj = executeResult;
     		return executeResult;
     	}

     	@Override
     	protected void onPostExecute(ExecuteResult result) {
     		// Runs on the UI thread after doInBackground, so the cache flag is cleared even when
     		// the request failed.
     		AppRunningCache.mAction = 0;// 当处理完请求状态，清除标志位，
     		if (result != null && result.getResult() == 1) {
     			msg.what = 3005;
     		}
     		// A null result keeps any code set by an exception and falls back to 3006 only if no
     		// code was set. Example: an IOException leaves what=2002 and obj null, so 2002 is the
     		// code that gets sent.
     		if ((result == null) && (msg.what == 0)) {
     			msg.what = 3006;
     		}
     		LogUtil.debug(Tag, "[onPostExecute]msg.what:" + msg.what);
     		// Sends to the handler inherited from APICaller only when the task was built with the
     		// notify flag; the execute helpers below always pass true.
     		if(mIsNotifyMsg){
                 handler.sendMessage(msg);
         	}
     	}
     }

    /**
     * 被叫
     */
    public class InitMeetinviteAdapterTask extends AsyncTask<Context, Integer, ExecuteResult> {
   	 /**
   	  * Same flow as the kick task, with 2270 for success and 2271 for failure or an invalid token.
   	  */
   	 Message msg = new Message();
   		private String mConfid, mToken,mPhone,mName;
   		private boolean mIsNotifyMsg;

   	public InitMeetinviteAdapterTask(String confid, String token,
   			String phone,String name,boolean isNotifyMsg) {
   		super();
   		this.mConfid = confid;
   		this.mToken = token;
   		this.mPhone = phone;
   		this.mName = name;
   		this.mIsNotifyMsg = isNotifyMsg;
   	}

   	@Override
   	protected void onPreExecute() {
   		super.onPreExecute();
   	}

   	@Override
   	protected ExecuteResult doInBackground(Context... params) {
   		MeetinviteParam meetInviteParam = new MeetinviteParam(mConfid, mToken,mPhone,mName);
   		LogUtil.debug(Tag, "InitMeetdelayTask.confid:" + mConfid
   				+ ",key:" + HttpMethod.KEY
   				+ ",mName:"+mName);
   		ExecuteResult executeResult = null;
   		try {
   			// Same in-flight marker as the kick task, reset to 0 in onPostExecute.
   			AppRunningCache.mAction = 26;
   			executeResult = HttpRequest.MeetInviteHttp(meetInviteParam);
   			if (executeResult.getResult() == 1) {
   				msg.what = 2270;
   			} else {
   				msg.what = 2271;
   			}

   		} catch (HttpHostConnectException ex) {
   			ex.printStackTrace();
   			msg.what = 2001;
   		} catch (IOException ex) {
   			ex.printStackTrace();
   			msg.what = 2002;
   		} catch (TokenNotValidException ex) {
   			ex.printStackTrace();
   			msg.what = 2271;
   		}catch(Exception ex){
   			ex.printStackTrace();
   			msg.what = 2232;
   		}
   		msg.obj = executeResult;
   		return executeResult;
   	}

   	@Override
   	protected void onPostExecute(ExecuteResult result) {
   		AppRunningCache.mAction = 0;// 当处理完请求状态，清除标志位，
   		if (result != null && result.getResult() == 1) {
   			msg.what = 2270;
   		}
   		if ((result == null) && (msg.what == 0)) {
   			msg.what = 2271;
   		}
   		LogUtil.debug(Tag, "[onPostExecute]msg.what:" + msg.what);
   		if(mIsNotifyMsg){
             handler.sendMessage(msg);
       	}
   	}
   }
    
    /**
     * 静音,通知添加
     */
    public class InitKicMuteTask extends AsyncTask<Context, Integer, ExecuteResult> {
    	 /**
    	  * Same flow again for muting, with 3007 for success and 3008 for failure or an invalid
    	  * token; mUcoperator is passed to MuteorVideoParam unchanged.
    	  */
    	 Message msg = new Message();
    		private String mConfid, mToken,mContactId,mUcoperator;
    		private boolean mIsNotifyMsg;
 
    	public InitKicMuteTask(String confid, String contactId,String ucoperator,
    			String token,boolean isNotifyMsg) {
    		super();
    		this.mConfid = confid;
    		this.mToken = token;
    		this.mContactId = contactId;
    		this.mUcoperator = ucoperator;
    		this.mIsNotifyMsg = isNotifyMsg;
    	}

    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    	}

    	@Override
    	protected ExecuteResult doInBackground(Context... params) {
    		MuteorVideoParam endMeetParam = new MuteorVideoParam(mConfid, mContactId,
    				mUcoperator,mToken);
    		LogUtil.debug(Tag, "InitEndMeetTask.confid:" + mConfid
    				+ ",key:" + HttpMethod.KEY);
    		ExecuteResult executeResult = null;
    		try {
    			AppRunningCache.mAction = 26;
    			executeResult = HttpRequest.MuteHttp(endMeetParam);
    			if (executeResult.getResult() == 1) {
    				msg.what = 3007;
    			} else {
    				msg.what = 3008;
    			}
    		} catch (HttpHostConnectException ex) {
    			ex.printStackTrace();
    			msg.what = 2001;
    		} catch (IOException ex) {
    			ex.printStackTrace();
    			msg.what = 2002;
    		} catch (TokenNotValidException ex) {
    			ex.printStackTrace();
    			msg.what = 3008;
    		}catch(Exception ex){
    			ex.printStackTrace();
    			msg.what = 2232;
    		}
    		msg.obj = executeResult;
    		return executeResult;
    	}

    	@Override
    	protected void onPostExecute(ExecuteResult result) {
    		AppRunningCache.mAction = 0;
    		if (result != null && result.getResult() == 1) {
    			msg.what = 3007;
    		}
    		if ((result == null) && (msg.what == 0)) {
    			msg.what = 3008;
    		}
    		LogUtil.debug(Tag, "[onPostExecute]msg.what:" + msg.what);
    		if(mIsNotifyMsg){
                 handler.sendMessage(msg);
        	}
    	}
    }
    
    
    /**
     * Each helper starts a new task with notification on and passes this as the AsyncTask
     * parameter.
     */
    public void executeKickUserTask(String mConfid, String mContactId,
			String mToken) {
		new InitKickUserTask(mConfid, mContactId, mToken, true)
				.execute(this);
	}
    
    public void executeMeetinviteAdapterTask(String mConfid, String mToken,
			String mPhone,String mName	) {
		new InitMeetinviteAdapterTask(mConfid, mToken, mPhone,mName,true).execute(this);
	}
    
    public void executeMuteTask(String mConfid, String mContactId,
    		String mUcoperator,String mToken) {
		new InitKicMuteTask(mConfid, mContactId,mUcoperator, mToken,true).execute(this);
	}
    
    /**
     * Static pass-through to APICaller.Log, so it can be called without an instance.
     */
    public static void JniLog(int type, ErrorInfo pe){//调用通信库封装的方法，调用通信库类库的输出日志信息
		APICaller.Log(type, pe);
    }
    
    
    /**
     * Only logs when there is no activity or it is finishing, because no dialog can be shown then.
     * Otherwise it cancels any earlier countdown so a single timer drives the timeout, then builds
     * a cancelable spinner and a 30000 ms timer that ticks every 100 ms.
     */
    public void showProceedProgress() {
        if (mActivity == null) {
            LogUtil.debug(Tag, "[showProceedProgress] mActivity is null");
            return;
        } else if (mActivity.isFinishing()) {
            LogUtil.debug(Tag, "[showProceedProgress] mActivity is finishing");
            return;
        } else {
            closeTimer();
            mCount = 0;
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage("正在处理，请稍候！");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
            // Cancelling the dialog also cancels the timer, so timerOnFinish does not report a
            // timeout later.
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() { // 用户取消时关闭进度条
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            closeTimer();
                            mProgressDialog.dismiss();
                        }
                    });
            // About 300 ticks over 30 s; onFinish runs once at the end unless closeTimer cancels
            // the timer first.
            mTimer = new CountDownTimer(30000, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mProgressDialog.setProgress(mCount++);
                    timerOnTick();
                }

                @Override
                public void onFinish() {
                    LogUtil.debug(Tag, "[onFinish]");
                    timerOnFinish();
                }
            }.start();
        }
    }
    
    /**
     * 关闭界面进度的显示
     */
    protected  void closeProceedProgress(){
        // Does nothing when no dialog exists or it is already hidden. The timer keeps running, so
        // timerOnFinish can still fire unless closeTimer is also called.
        if (mProgressDialog != null && mProgressDialog.isShowing()){
            LogUtil.debug(Tag,"mProgressDialog.getOwnerActivity():"+mProgressDialog.getOwnerActivity());
            mProgressDialog.dismiss();
        }
    }
    
    /**
     * 关闭显示的time
     */
    protected void closeTimer(){
        // mTimer stays null until the first showProceedProgress, so this check covers calls made
        // before then.
        if (mTimer != null){
            mTimer.cancel();
        }
    }
    
    /**
     * Hook called on every 100 ms tick; it is empty here so subclasses can override it.
     */
    protected void timerOnTick(){

    }
    
    /**
     * 如果30秒定时到，未作出任何响应，提示连接超时，
     */
    protected void timerOnFinish() {
        closeTimer();// 关闭计时器
        int message = 0;
        // mMessageParam comes from APICaller; a null value counts as message 0.
        if (mMessageParam == null) {
            message = 0;
        } else {
            message = mMessageParam.getMessage();
        }
        // Only a missing or zero message closes the dialog and shows the timeout toast. Example:
        // if getMessage() returns 5, nothing is shown and the dialog stays open.
        if ((mMessageParam == null) || (message == 0)) {
            String notifyMessage = "处理超时，网络异常";
            closeProceedProgress();
            showErrorMessage(message, notifyMessage);
        }
    }
    
    /**
     * 请求错误后的提示
     * @param message
     * @param notifyMessage
     */
    protected void showErrorMessage(int message, String notifyMessage) {
    	LogUtil.debug(Tag, "message:" + message + ",notifyMessage:"
				+ notifyMessage); 
		// The message code is only logged; the toast shows just notifyMessage.
		Toast.makeText(mActivity, notifyMessage, Toast.LENGTH_SHORT).show();
	}
    /**
     * 提示网络异常，始终返回false
     * @return
     */
    public boolean isLoginIMServer(){
    	// Always shows a network-error toast and returns false; isLoginIM below also always
    	// returns false, but shows no toast.
    	Toast.makeText(mActivity, "网络异常", Toast.LENGTH_SHORT).show();
    	return false;
    }
    public boolean isLoginIM(){
    	return false;
    }
}
