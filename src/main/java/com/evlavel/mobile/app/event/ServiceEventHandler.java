/*
 * Polls shared state in AppRunningCache and EventDefine on a background java.util.Timer and
 * forwards events to activity handlers as Android Messages. Each tick handles three things in a
 * fixed order: a change of the local IP, then the pending native notify, then any pending
 * responses. All three use the same delivery: look up the activity's ActivityHandler in
 * AppRunningCache.handleQueque by class name, then post a Message whose what is the message code
 * and whose obj is the MessageParam. Response entries follow a state protocol: the producer sets
 * state 2, and this class resets it to 0 after delivery.
 */
package com.evlavel.mobile.app.event;

import android.app.Activity;
import android.os.Message;

import com.evlavel.mobile.api.vo.ErrorInfo;
import com.evlavel.mobile.api.vo.MessageParam;
import com.evlavel.mobile.app.MainApplication;
import com.evlavel.mobile.app.bean.EventCmdCode;
import com.evlavel.mobile.app.define.EventDefine;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.EventUtil;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.ThreadUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ServiceEventHandler {
	
	private static String Tag = ServiceEventHandler.class.getSimpleName();
	
	/**
	 * One Timer thread runs every tick in turn, so ticks never overlap, and any sleep inside a
	 * tick delays the ticks after it.
	 */
	private Timer mEventTimer = null;
	private TimerTask mEventTimerTask = null;
	private int count=0;
	/**
	 * This is the last IP this handler announced. It starts as null, so the first tick always
	 * announces a network state, even when the cached IP is empty.
	 */
	private String mLocalIp = null;
	
	public ServiceEventHandler()
	{
		startEventTimer();
		
		startIMServerTimer();
	}
	
	private void startEventTimer()
	{
		if(mEventTimer == null)
		{
			mEventTimer = new Timer();
		}
		if(mEventTimerTask == null)
		{
			mEventTimerTask = new TimerTask(){

				@Override
				public void run() {
					handleNetstatNotifyMessage();
					
					handleJniNotifyMessage();
					
					handleRspMessage();
					
					count++;
				}};
		}
		if(mEventTimer == null || mEventTimerTask == null)
		{
			return;
		}
		// Fixed-delay scheduling: the first run comes after 1000 ms, then about every 100 ms. A
		// tick that runs late, for example after a 1000 ms sleep, shifts every later tick.
		mEventTimer.schedule(mEventTimerTask, 1000, 100);
	}
	
	private void startIMServerTimer()
	{
		Timer timer = new Timer();
		
		TimerTask task = new TimerTask(){

			@Override
			public void run() {
			}
			
		};
		
		// First run after 1 s, then every 60 s, on a separate Timer thread from the event ticks.
		timer.schedule(task, 1*1000, 60*1000);
	}
	
	
	private void handleRspMessage()
	{
		// Every entry is scanned on every tick. A pending entry is delivered only once because its
		// state is reset to 0 right after dispatch.
		for(EventCmdCode eventCmdCode : EventDefine.rspCmdcodeStatus)
		{
			// state 2: response pending, 0: handled
			if(eventCmdCode.getState() == 2)
			{
				LogUtil.debug(Tag, "[handleRsp] cmdCode:"+eventCmdCode.getCmdcode()+",state:"+eventCmdCode.getState()+",errorCode:"+eventCmdCode.getMessageParam().getMessage());
				
				this.handleRspMessage(eventCmdCode.getCmdcode(),eventCmdCode.getMessageParam());
				
				// Without this reset, the next tick 100 ms later would deliver the same response
				// again.
				eventCmdCode.setState(0);
				
				LogUtil.debug(Tag, "[handleRsp] cmdCode:"+eventCmdCode.getCmdcode()+",state:"+eventCmdCode.getState());
			}
		}
	}
	
	
	private void handleRspMessage(int cmdCode,MessageParam messageParam)
	{
		int jniRspMessage = -1;
		
		ArrayList<String> activityNameList = null;
		
		if(messageParam == null)
		{
			LogUtil.debug(Tag, "messageParam is null");
			return;
		}
		
		if(messageParam != null)
		{
			jniRspMessage = messageParam.getMessage();
		}
		
		// Zero command codes and non-positive message codes are dropped, so the -1 default never
		// reaches an activity.
		if(cmdCode == 0 || jniRspMessage <= 0)
		{
			return;
		}
		
		LogUtil.debug(Tag, "jniRsp:"+jniRspMessage+",cmdCode:"+cmdCode);
		
		activityNameList = EventUtil.getRspEventActivityName(cmdCode, jniRspMessage);
		
		for(String activityName : activityNameList)
		{
			LogUtil.debug(Tag, "cmdCode:"+cmdCode+",jniRsp:"+jniRspMessage+",activityName:"+activityName);
			{
				// The call-waiting activity gets its message only after a 1000 ms sleep. The sleep
				// runs on the timer thread, so later sends in this tick and the next tick wait
				// too.
				if(activityName.equals("com.evlavel.mobile.ui.activity.CallWattingActivity"))
				{
					try {
						ThreadUtil.delayMilliseconds(1000);
						sendHandleRspMessage(activityName,messageParam);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				else
					sendHandleRspMessage(activityName,messageParam);
			}
		}
		
		// If no activity is mapped, the response goes to whichever key the handleQueque iterator
		// yields first. If the map is empty, activityName stays null and sendHandleRspMessage only
		// logs.
		if(activityNameList.size() == 0)
		{
			LogUtil.debug(Tag, "activityNameList.size()==0");
			String activityName = null;
			Iterator<Map.Entry<String, ActivityHandler>> iter = AppRunningCache.handleQueque.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, ActivityHandler> entry = iter.next();
				activityName = entry.getKey();
				break;
			}
			
			if(activityName != null && activityName.equals("com.evlavel.mobile.ui.activity.CallWattingActivity"))
			{
				try {
					ThreadUtil.delayMilliseconds(1000);
					sendHandleRspMessage(activityName,messageParam);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			else
				sendHandleRspMessage(activityName,messageParam);
		}
		
	}
	
	private void handleJniNotifyMessage()
	{
		int jniNotifyMessage = -1;
		// The param is captured here, before emptyCurrentNotify runs, so the sends below use the
		// value read at this point.
		MessageParam messageParam = AppRunningCache.mCurrentJniNotifyMessageParam;
		
		ArrayList<String> activityNameList = null;
		
		if(messageParam == null)
		{
			LogUtil.debug(Tag, "messageParam is null");
			return;
		}
		
		if(messageParam != null)
		{
			jniNotifyMessage = messageParam.getMessage();
		}
		
		if(AppRunningCache.mCurrentNotifyCmdCode == 0 || jniNotifyMessage <= 0)
		{
			return;
		}
		
		LogUtil.debug(Tag, "handleJniNotify jniNotify:"+jniNotifyMessage+",mCurrentNotifyCode:"+AppRunningCache.mCurrentNotifyCmdCode);
		
		activityNameList = EventUtil.getNotifyEventActivityName(jniNotifyMessage);
		
		// Called before dispatch, so whatever it resets is already in place before the sleeps and
		// sends below.
		AppRunningCache.emptyCurrentNotify();
		
		for(String activityName_tmp : activityNameList)
		{
			LogUtil.debug(Tag, "handleJniNotifyMessage ,AppRunningCache.mCurrentNotifyCmdCode:"+AppRunningCache.mCurrentNotifyCmdCode+",jniNotify:"+jniNotifyMessage+",activityName:"+activityName_tmp);
			if(activityName_tmp.equals("com.evlavel.mobile.ui.activity.CallWattingActivity"))
			{
				try {
					ThreadUtil.delayMilliseconds(1000);
					sendHandleNotifyMessage(activityName_tmp,messageParam);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			else
				sendHandleNotifyMessage(activityName_tmp,messageParam);
		}
	}
	
	private void handleNetstatNotifyMessage()
	{
		// Null is normalised to empty so a lost network compares equal between ticks and is
		// announced only once, not on every tick.
		if(AppRunningCache.mLocalIp == null)
		{
			AppRunningCache.mLocalIp = "";
		}
		if(mLocalIp != null && mLocalIp.equals(AppRunningCache.mLocalIp))
		{
			//do nothing
		}else
		{
			LogUtil.debug(Tag, "handleNetstatNotifyMessage ,mLocalIp:"+mLocalIp+",AppRunningCache.mLocalIp:"+AppRunningCache.mLocalIp);
			this.mLocalIp = AppRunningCache.mLocalIp;
			MessageParam messageParam = new MessageParam();
			ErrorInfo errorInfo = new ErrorInfo();
			messageParam.setErrorInfo(errorInfo);

			// 1000: network available, 1001: network unavailable
			int message = 1000;
			
			// A non-empty IP sends 1000 and an empty one sends 1001. Null cannot occur here after
			// the normalisation above.
			if(AppRunningCache.mLocalIp == null||AppRunningCache.mLocalIp.equals(""))
			{
				message = 1001;
			}
			
			messageParam.setMessage(message);
			List<Activity> activityNameList = null;
			// The change is sent to every activity in the application's list, not only the mapped
			// ones. Activities without a handler entry get nothing.
			activityNameList = MainApplication.getInstance().getActivityList();
			
			for(Activity clazz : activityNameList)
			{
				String activityName = clazz.getClass().getName();
				LogUtil.debug(Tag, "handleNetstatNotifyMessage ,message:"+message+",activityName:"+activityName);
				
				if(activityName.equals("com.evlavel.mobile.ui.activity.CallWattingActivity"))
				{
					try {
						ThreadUtil.delayMilliseconds(1000);
						sendHandleNotifyMessage(activityName,messageParam);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				else
					sendHandleNotifyMessage(activityName,messageParam);
			}
		}
	}
	
	/**
	 * A null name or an activity with no registered handler sends nothing. Both cases are only
	 * logged.
	 */
	private void sendHandleNotifyMessage(String activityName,MessageParam messageParam)
	{
		if(activityName == null)
		{
			LogUtil.debug(Tag, "activityName is null");
			return;
		}
		
		ActivityHandler handler = AppRunningCache.handleQueque.get(activityName);
		
		if(handler == null)
		{
			LogUtil.debug(Tag, "[sendHandleNotifyMessage] handler is null,activityName:"+activityName);
		}
		if(handler != null)
		{
			Message msg=new Message();
			msg.what=messageParam.getMessage();
			msg.obj=messageParam;
			handler.sendMessage(msg);
		}
		
		LogUtil.debug(Tag, "[sendHandleNotifyMessage] handler.sendMessage ,messageParam.getMessage():"+messageParam.getMessage()+",AppRunningCache.mCurrentNotifyCmdCode:"+AppRunningCache.mCurrentNotifyCmdCode+",JniNotifyMessage:"+(AppRunningCache.mCurrentJniNotifyMessageParam != null ? String.valueOf(AppRunningCache.mCurrentJniNotifyMessageParam.getMessage()) : "null"));
	}
	
	/**
	 * Same lookup and Message layout as sendHandleNotifyMessage, used for responses. Only the log
	 * text differs.
	 */
	private void sendHandleRspMessage(String activityName,MessageParam messageParam)
	{
		if(activityName == null)
		{
			LogUtil.debug(Tag, "activityName is null");
			return;
		}
		
		ActivityHandler handler = AppRunningCache.handleQueque.get(activityName);
		
		if(handler == null)
		{
			LogUtil.debug(Tag, "[sendHandleRspMessage] handler is null,activityName:"+activityName);
		}
		if(handler != null)
		{
			Message msg=new Message();
			msg.what=messageParam.getMessage();
			msg.obj=messageParam;
			handler.sendMessage(msg);
		}
		
		LogUtil.debug(Tag, "[sendHandleRspMessage] handler.sendMessage ,messageParam.getMessage():"+messageParam.getMessage());
	}
}
