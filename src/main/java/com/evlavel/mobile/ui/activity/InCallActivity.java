/*
 * Shows one voice call from the SpsCore engine, incoming or outgoing, and lets the user answer,
 * hang up, switch the speaker and mute the microphone. onCreate wakes the screen above the lock
 * screen, removes any earlier call notification and writes a call-log row on a background thread.
 * onResume registers for engine callbacks and calls refreshUI, which reads the current call and
 * AppRunningCache.CallType to fill the labels and post an ongoing notification. onCallStateChanged
 * handles the rest: it starts the per-second call timer on Connected, reapplies the speaker choice
 * on StreamsRunning and, on end states, stops the timer, removes the notification and closes the
 * screen. Callbacks arrive only between onResume and onPause, while the listener is registered.
 */
package com.evlavel.mobile.ui.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.db.provider.P2pCallInfoProvider;
import com.evlavel.mobile.spsclient.SpsManager;
import com.evlavel.mobile.spsclient.SpsMiniUtils;
import com.evlavel.mobile.spsclient.SpsSimpleListener;
import com.evlavel.mobile.ui.base.LocalCallLog;
import com.evlavel.mobile.ui.util.LogUtil;
import com.sps.core.Reason;
import com.sps.core.SpsCall;
import com.sps.core.SpsCore;
import com.sps.core.SpsCoreException;
import com.sps.mediastream.Log;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class InCallActivity extends Activity implements
		SpsSimpleListener.SpsOnCallEncryptionChangedListener, SpsSimpleListener.SpsOnCallStateChangedListener,
		android.view.View.OnClickListener {

	private String Tag = InCallActivity.class.getSimpleName();
	private String flag;
	private InCallActivity instance;
	/**
	 * Call the buttons act on; refreshUI sets it from the engine's current call and
	 * onCallStateChanged replaces it with each call it reports.
	 */
	private SpsCall mCall;

	private TextView incall_num, incall_name, incall_time, incall_descr;
	private ImageButton accept_incall, handup_incall;
	private RelativeLayout incall_operate;
	private LinearLayout layout_call;

	private ImageView handsfree_btn, mute_mic_btn;

	/**
	 * Created with the activity, so work posted here runs on the UI thread; every view change made
	 * from an engine callback goes through it.
	 */
	private Handler mHandler = new Handler();


	/**
	 * Speaker choice that is reapplied to the engine when media starts; onCreate loads it from the
	 * engine and switch_Speeker flips it.
	 */
	private boolean isSpeakerEnabled = false;
	private boolean isMicMuted = false;
	private Toast mToast = null;

	/**
	 * Static notification ID shared by show and cancel, so only one call notification exists at a
	 * time.
	 */
	private static int App_Notification_ID_BASE = 119;
	private static NotificationManager mIncallNotifyMN = null;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These window flags let the call screen appear over the keyguard and keep the display on
		// while it is shown.
		int screenOnFlag = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
		getWindow().addFlags(screenOnFlag);
		setContentView(R.layout.incall);

		instance = this;
		initView();
		LogUtil.debug(Tag,"----InCallActivity---------");
		// Reads the current speaker state before any callback, so that the StreamsRunning handler
		// restores it instead of forcing a default.
		isSpeakerEnabled = SpsManager.getLcIfManagerNotDestroyedOrNull().isSpeakerEnabled();
		// Clears a notification left by an earlier screen before refreshUI posts a new one.
		CancelInCallNotification();
		// The database insert runs off the UI thread; the row is written once per onCreate, even
		// if the call later fails.
		new Thread(new Runnable() {
			@Override
			public void run() {
				addP2pCallLogToDB();
			}
		}).start();

	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.debug(Tag,"------onStart-----");
	}

	private void initView() {
		incall_num = (TextView) findViewById(R.id.incall_phone_num);
		incall_name = (TextView) findViewById(R.id.incall_name);
		incall_time = (TextView) findViewById(R.id.incall_call_time);
		incall_descr = (TextView) findViewById(R.id.incall_status);
		accept_incall = (ImageButton) findViewById(R.id.accept_incall);
		handup_incall = (ImageButton) findViewById(R.id.refuse_incall);
		incall_operate = (RelativeLayout) findViewById(R.id.layout_operate);

		layout_call = (LinearLayout) findViewById(R.id.layout_calling);
		accept_incall.setOnClickListener(this);
		handup_incall.setOnClickListener(this);

		handsfree_btn = (ImageView) findViewById(R.id.image0);
		mute_mic_btn = (ImageView) findViewById(R.id.image1);

		handsfree_btn.setOnClickListener(this);
		mute_mic_btn.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.debug(Tag,"------onResume-----");
		// The listener is added here and removed in onPause, so state changes reaching a screen
		// that is not in front are not handled.
		SpsManager.addListener(this);

		SpsManager.startProximitySensorForActivity(this);
		setCallControlsVisibleAndRemoveCallbacks();
		// Records that the proximity sensor was started, so that onPause stops it only once.
		isOpenSensor = true;
		refreshUI();
	}
	/**
	 * Builds a call-log entry from the engine's current call and does nothing if there is no
	 * engine or no call. The ID is the current time in milliseconds, the type is fixed at 5 and
	 * the duration is -1. The entry goes to the provider under the logged-in user and to index 0
	 * of the cached list, so the newest entry comes first.
	 */
	public void addP2pCallLogToDB(){
		SpsCore lc = SpsManager.getLc();
		if(lc!=null){
			SpsCall cCall = lc.getCurrentCall();
			if(cCall!=null){
				String id = cCall.getRemoteUserAgent();
				String cnbrindex = AppRunningCache.getContactNameByPhone(id);
				String cid = String.valueOf(System.currentTimeMillis());
				Date date = new Date();
				long cdate = date.getTime();
				int ctype = 5;
				String cnbr = id;
				Integer cdur = -1;
				LocalCallLog calllog = new LocalCallLog(cid, cdate, ctype, cnbrindex, cnbr, cdur);
				String userId = AppRunningCache.getLoginUser().getUserid();
				P2pCallInfoProvider.getInstance(this).insert(userId, calllog);
				AppRunningCache.callLogs.add(0, calllog);
			}
		}
	}


	private void refreshUI() {
		final SpsCore lc = SpsManager.getLc();
		if(lc!=null){

			// With no current call, the screen shows an offline message, clears the name and
			// number, and closes after one second.
			mCall = lc.getCurrentCall();
			if (mCall == null) {
				incall_descr.setText("对方不在线，请稍后再拨");
				incall_name.setText("");
				incall_num.setText("");
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 1000);
			}else{
				if (AppRunningCache.CallType == 1) {// incoming
					String phoneNum = mCall.getRemoteUserAgent();
					String name = AppRunningCache.getContactNameByPhone(phoneNum);
					// The contact name is used when it is non-empty; otherwise the remote address
					// is shown in the name field.
					if (name != null && !"".equals(name)) {
						incall_name.setText(name);
					} else {
						incall_name.setText(phoneNum);
					}
					incall_descr.setText(name + "来电");
					incall_num.setText(phoneNum);
					// The answer button stays visible only until the call is Connected or
					// StreamsRunning, so reopening the screen during a live call hides it.
					if (mCall.getState() != SpsCall.State.Connected && mCall.getState() != SpsCall.State.StreamsRunning) {
						accept_incall.setVisibility(View.VISIBLE);
					} else {
						accept_incall.setVisibility(View.GONE);
					}
					ShowInCallNotification(name+" 来电...","免费电话" + phoneNum);
				}else if (AppRunningCache.CallType == 2) {// outgoing
					String phoneNum = mCall.getRemoteUserAgent();
					String name = AppRunningCache.getContactNameByPhone(phoneNum);
					if (name != null && !"".equals(name)) {
						incall_name.setText(name);
					} else {
						incall_name.setText(phoneNum);
					}
					incall_descr.setText("正在呼叫" + name );
					incall_num.setText(phoneNum);
					accept_incall.setVisibility(View.GONE);
					ShowInCallNotification("呼叫..."+name,"免费电话" + phoneNum);
				}
			}
		}
	}


	private void setCallControlsVisibleAndRemoveCallbacks() {
	}

	private Timer timer;
	/**
	 * Elapsed seconds; the timer task increments it on its own thread and the UI formats it.
	 * stopTimer resets it to zero.
	 */
	int startTime = 0;

	/**
	 * Each tick, once a second with no initial delay, adds one and posts a mm:ss update. For
	 * example, 75 gives min 1 and sec 15, shown as "01:15"; 605 gives "10:05". Minutes past 99
	 * simply show more digits.
	 */
	private void startTimer() {
		timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				startTime++;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						int min = startTime / 60;
						int sec = startTime % 60;
						if (min < 10) {
							if (sec < 10) {
								incall_time.setText("0" + min + ":0" + sec);
							} else {
								incall_time.setText("0" + min + ":" + sec);
							}
						} else {
							if (sec < 10) {
								incall_time.setText(min + ":0" + sec);
							} else {
								incall_time.setText(min + ":" + sec);
							}
						}
					}
				});
			}
		};
		timer.schedule(task, 0, 1000);
	}

	private void stopTimer() {
		// Guarded so that calling it repeatedly, from both the end-state callback and onDestroy,
		// is harmless.
		if (timer != null) {
			timer.cancel();
			timer = null;
			startTime = 0;
		}
	}

	private boolean isOpenSensor = false;

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.debug(Tag,"------onPause-----");
		if(isOpenSensor){
			isOpenSensor = false;
			SpsManager.stopProximitySensorForActivity(this);
		}
		SpsManager.removeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.debug(Tag,"------onDestroy-----");
		// The timer thread keeps ticking after the screen is gone unless it is cancelled here.
		stopTimer();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refuse_incall:
			LogUtil.debug(Tag,"--------->handup the call<-----------");
			hangUp();
			break;
		case R.id.accept_incall:
			LogUtil.debug
					(Tag,"--------->answer the call<-----------");
			answer(mCall);
			break;

		case R.id.image0: // handsfree
			LogUtil.debug
					(Tag,"--------->switch_Speeker<-----------");
			switch_Speeker(mCall);
			break;
		case R.id.image1: // mute microphone
			LogUtil.debug
					(Tag,"--------->handsfree<-----------");
			mute_mic(mCall);
			break;
		default:
			break;
		}
	}

	/**
	 * The network check only warns with a toast; the call is still accepted. The engine's current
	 * call is accepted, not the argument, and an engine exception is only printed.
	 */
	private void answer(SpsCall call)  {
		if (!SpsMiniUtils.isWIFI(instance)) {
			Toast.makeText(instance, "当前网络不在wifi下，不建议使用voip电话，请切换到wifi环境再使用",
					Toast.LENGTH_LONG).show();;
		}
		try {
			SpsCore lc = SpsManager.getLc();
			if(lc!=null){
				lc.acceptCall(lc.getCurrentCall());
			}
		} catch (SpsCoreException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCallEncryptionChanged(SpsCall call, boolean encrypted,
			String authenticationToken) {

	}

	@Override
	public void onCallStateChanged(final SpsCall call, final SpsCall.State state, String message) {
		LogUtil.debug(Tag,"State:" + state.toString());
		mCall=call;
		if (state == SpsCall.State.OutgoingProgress) {// 呼叫中
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					accept_incall.setVisibility(View.GONE);
					handup_incall.setVisibility(View.VISIBLE);
					incall_descr.setText("正在呼叫");
				}
			});
		}

		if (state == SpsCall.State.Connected) {// 接通
			// The timer starts on each Connected event; startTimer replaces the timer field
			// without cancelling an earlier one.
			startTimer();
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					incall_time.setVisibility(View.VISIBLE);
					incall_descr.setVisibility(View.INVISIBLE);
					accept_incall.setVisibility(View.GONE);
					handup_incall.setVisibility(View.VISIBLE);
					incall_operate.setVisibility(View.VISIBLE);
					String phoneNum = mCall.getRemoteUserAgent();
					String displayName = AppRunningCache.getContactNameByPhone(phoneNum);
					LogUtil.debug(Tag, "displayName:" + displayName + "---phoneNum:" + phoneNum);
					if (displayName == null) {
						incall_name.setText(phoneNum);
					} else {
						incall_name.setText(displayName);
					}
					incall_num.setText(phoneNum);
				}
			});

		}

		if (state == SpsCall.State.StreamsRunning) {
			LogUtil.debug("incall","----->calling state StreamsRunning");
			SpsCore lc = SpsManager.getLc();
			// The speaker setting is reapplied only once media streams run, so that the routing
			// chosen earlier takes effect on the live audio.
			lc.enableSpeaker(isSpeakerEnabled);
		}

		// The notification is removed and the timer stopped at once, the name field is set to an
		// ended message with the state name under it, and finish is delayed two seconds so the
		// user can read it.
		if (state == SpsCall.State.CallEnd || state == SpsCall.State.CallReleased
				|| state == SpsCall.State.Error) {// 自己主动挂断 or 对方挂断
			stopTimer();
			CancelInCallNotification();

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					incall_name.setText("通话结束");
					incall_num.setText(state.toString());
				}
			});
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 2000);
		}
	}

	/**
	 * Declining the current call with Reason.Declined is used both to reject a ringing call and to
	 * end an active one; with no current call it does nothing.
	 */
	private void hangUp() {
		SpsCore lc = SpsManager.getLc();
		SpsCall currentCall = lc.getCurrentCall();
		if (currentCall != null) {
			lc.declineCall(currentCall, Reason.Declined);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the SpsManager instance exists, the back key is consumed so the call screen cannot
		// be dismissed with it.
		if((SpsManager.getInstance() != null) && (keyCode == KeyEvent.KEYCODE_BACK)){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void switch_Speeker(SpsCall call) {
		// Turning the speaker on routes audio to the speaker, tells the engine and changes the
		// button image; turning it off only routes audio back to the receiver and resets the
		// image.
		isSpeakerEnabled = !isSpeakerEnabled;
		if (isSpeakerEnabled) {
			// Toggle speaker
			SpsManager.getInstance().routeAudioToSpeaker();
			handsfree_btn
					.setBackgroundResource(R.drawable.handfree_press);
			SpsCore lc = SpsManager.getLc();
			lc.enableSpeaker(isSpeakerEnabled);
		} else {

			Log.d("Toggle speaker off, routing back to earpiece");
			SpsManager.getInstance().routeAudioToReceiver();
			handsfree_btn.setBackgroundResource(R.drawable.handfree_default);
		}
	}

	private void mute_mic(SpsCall call) {
		SpsCore lc = SpsManager.getLc();
		// The flag is flipped before it is passed to the engine, so each tap alternates mute on
		// and off, and the button image follows the new value.
		isMicMuted = !isMicMuted;
		lc.muteMic(isMicMuted);
		if (isMicMuted) {
			mute_mic_btn
					.setBackgroundResource(R.drawable.micphone_press);
		} else {
			mute_mic_btn
					.setBackgroundResource(R.drawable.micphone_default);
		}
	}

	/**
	 * Replaces any notification with ID App_Notification_ID_BASE. FLAG_NO_CLEAR keeps it from
	 * being cleared by the user. Tapping it opens activityClass as a launcher entry in a new or reset
	 * task. The request code is fixed at 2 with FLAG_UPDATE_CURRENT, so each post reuses and
	 * updates the same pending intent.
	 */
	public void startAppNotification(Context context,
			Class<?> activityClass, String title, String text) {
		// The manager is fetched again on each call and stored in the static field, which
		// CancelInCallNotification also overwrites.
		mIncallNotifyMN = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mIncallNotifyMN.cancel(App_Notification_ID_BASE);

		Notification notification = new Notification(R.drawable.ic_launcher, "众方云开", System.currentTimeMillis());

		notification.flags |= Notification.FLAG_NO_CLEAR;

		Intent intent = new Intent(this, activityClass);
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent pendingIntent = PendingIntent.getActivity(
				context, 2, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(this, title, text,
				pendingIntent);

		mIncallNotifyMN.notify(App_Notification_ID_BASE, notification);
	}

	public void ShowInCallNotification(String title, String text) {
		startAppNotification(getApplicationContext(), InCallActivity.class,
				title, text);
	}

	public void CancelInCallNotification() {
		mIncallNotifyMN = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mIncallNotifyMN.cancel(App_Notification_ID_BASE);

		Log.d("CancelInCallNotification");

	}

}
