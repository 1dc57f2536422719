/*
 * Builds a new conference call, either immediate or, when the launching intent sets isAppoint,
 * scheduled for a chosen time. The selected members live in the shared NewMeetingContactsCache
 * room. The dial pad and the contacts screen both add to that room, and onResume reloads the list
 * adapter from it. Pressing start checks any appointment time, makes the login user the role-2
 * member, and runs InitMeetingTask on a background thread. That task posts a result code to the
 * Handler built in onCreate, which closes the progress dialog and, on success, stores the
 * conference in AppRunningCache and opens the room info screen.
 */
package com.evlavel.mobile.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.cache.NewMeetingContactsCache;
import com.evlavel.mobile.exception.TokenNotValidException;
import com.evlavel.mobile.http.synergy.entity.ConfInfo;
import com.evlavel.mobile.http.synergy.entity.ConfInfoResult;
import com.evlavel.mobile.http.synergy.httpmethod.HttpRequest;
import com.evlavel.mobile.http.synergy.param.MeetingParam;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.ui.adapter.SelectedMeetingMemAdapter;
import com.evlavel.mobile.ui.util.DateUtil;
import com.evlavel.mobile.ui.util.JsonUtil;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.StringUtil;
import com.evlavel.mobile.ui.widget.DateTimePickerFragment;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.conn.HttpHostConnectException;

public class MeetingAddNewActivity extends MeetingBuildBaseActivity{
	private static final String Tag = "MeetingAddNewActivity";
	/**
	 * Set to this in onCreate only after init() runs. Handler cases, toasts and the dialog use it
	 * as their Context.
	 */
	private MeetingAddNewActivity mActivity;
	private ListView mMemberListView;
	private SelectedMeetingMemAdapter mSelectedMemAdapter;
	private LinearLayout mStartMeeting;

	private View keyboardPanel;
	private TextView txtPhoneDial, appointTime,meetingMemeberCount;

	/**
	 * Written by InitMeetingTask on its background thread when the server reports result 1, then
	 * read on the main thread by the 2262 case.
	 */
	private ConfInfo confInfo;
	private Handler handler;
	
	private ProgressDialog dialog;
    
	private LinearLayout selectAppointTime;

	/**
	 * Appointment text in yyyy-MM-dd HH:mm form; start appends seconds to it before sending.
	 */
	private String mTime;
	
	/**
	 * Calendar behind the appointment time. It is handed to the picker each time the picker opens,
	 * and reset from mTime when the picker reports a date.
	 */
	private Calendar c;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_addnew);
		
		selectAppointTime =(LinearLayout)findViewById(R.id.select_appoint_time);
		
		String title = getResources().getString(R.string.meeting_title_create) ;
		// Only the appointment variant shows the time row. Start later detects a scheduled meeting
		// from that row's visibility, not from this extra.
		boolean isAppoint = getIntent().getBooleanExtra("isAppoint", false);
		if(isAppoint){
			title = getResources().getString(R.string.meeting_title_appoint) ;
			selectAppointTime.setVisibility(View.VISIBLE);
		}else{
			selectAppointTime.setVisibility(View.GONE);
		}
		
		initTitleView(title, 0);
		LogUtil.debug(Tag, "[onCreate] NewMeetingContactsCache.getInstance().getMemebersOfRoom():"+NewMeetingContactsCache.getInstance().getMemebersOfRoom().size()+",AppRunningCache.mAction:"+AppRunningCache.mAction);
		
		//always hide the soft keyboard
		getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		mMemberListView = (ListView) findViewById(R.id.members_list);

		//---start meeting---
		mStartMeeting = (LinearLayout) findViewById(R.id.start_meeting);
		
		//---appoint time---
		appointTime = (TextView)findViewById(R.id.appoint_time);
		
		keyboardPanel = findViewById(R.id.keyboard_panel);
		txtPhoneDial = (TextView) findViewById(R.id.txtPhoneDial);
		
		ImageButton delBtn = (ImageButton) findViewById(R.id.button_delete);
		delBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The text is trimmed before the last character is removed, so trailing spaces
				// never count as the deleted character. Empty text is simply set again.
				String phone = txtPhoneDial.getText().toString().trim();
				if (phone.length() > 0) {
					phone = phone.substring(0, phone.length() - 1);
				}
				
				txtPhoneDial.setText(phone);
			}
		});
		// A long press clears the whole number; returning true consumes the press.
		delBtn.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				String phone = txtPhoneDial.getText().toString().trim();
				if (phone.length() > 0) {
					txtPhoneDial.setText("");
				}
				return true;
			}
		});
		meetingMemeberCount =(TextView) findViewById(R.id.meeting_member_count);
		//---member list---
		mSelectedMemAdapter = new SelectedMeetingMemAdapter(MeetingAddNewActivity.this);
		mMemberListView.setAdapter(mSelectedMemAdapter);
		//member item click for set chair man
		mMemberListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//clear the old chairman
				for(TMember member : mSelectedMemAdapter.getList()){
					if(member.getRole() == 2){
						member.setRole(0);
						LogUtil.debug(Tag, "clear the role...");
					}
				}
				
				//set to chair man
				TMember item = (TMember) mSelectedMemAdapter.getItem(position);
				item.setRole(2);
				
				mSelectedMemAdapter.notifyDataSetChanged();
			}
			
		});
		//---end---

		init();
		
		// The default appointment is 30 minutes from now; opened at 14:10, the field shows 14:40
		// on the same day, inside the 3-minute to 7-day window checked at start.
		final Calendar calendar= Calendar.getInstance();
		calendar.add(Calendar.MINUTE, 30);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		mTime =  sdf.format(calendar.getTime());
	
		appointTime.setText(mTime);
		c = calendar;
		
		mActivity = MeetingAddNewActivity.this;
		
		// Runs on the main thread. InitMeetingTask sends codes 2232, 2262, 2263 and 26; the other
		// codes come from other senders to this handler.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 2232: //create meeting fail
					dismissDialog();
					Toast toast = Toast.makeText(mActivity, "创建会议失败", Toast.LENGTH_LONG);
					toast.show();
					break;
				case 2262: //create meeting success
					dismissDialog();
					// Success is acted on only when the background task set confInfo; otherwise
					// the case just closes the dialog.
					if(confInfo != null){
						AppRunningCache.mConfInfo = confInfo;
						addCallogToDBHttp(AppRunningCache.mConfInfo, AppRunningCache.newMeetingMemList);

						Toast toast1 = Toast.makeText(mActivity, "创建会议成功会议号：["+confInfo.getUiConfId()+"]", Toast.LENGTH_LONG);
						toast1.show();
						
						startActivity(new Intent(mActivity, MeetingRoomInfoActivity.class));
						
						finish();
					}
					break;
				case 2263: //create meeting failed
					dismissDialog();
					Toast toast2 = Toast.makeText(mActivity, "创建会议失败", Toast.LENGTH_LONG);
					toast2.show();
					break;
				// 26 is the host-connection failure from the task; timerOnFinish closes the
				// dialog.
				case 26:
					timerOnFinish();
					String str = "网络异常";
					Toast.makeText(mActivity,str, Toast.LENGTH_SHORT).show();
					break;
				case 209:
					timerOnFinish();
					break;
				// 1000 and 1001 change both the look and the clickability of start. performOnClick
				// checks isClickable, so after 1001 no meeting can be created.
				case 1000:
					mStartMeeting.setBackgroundResource(R.drawable.button_blue_bg); 
					mStartMeeting.setClickable(true);
					break;
				case 1001:
					mStartMeeting.setBackgroundResource(R.drawable.button_blue_disabled);
					mStartMeeting.setClickable(false);
					break;
				case 10001:
					// 10001 carries the picked time under the key date in yyyy-MM-dd HH:mm form.
					// If parsing fails, c falls back to now while the label keeps the unparsed
					// text.
					Bundle date = msg.getData();
					mTime = date.getString("date");
					appointTime.setText(mTime);
					
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					Date d;
					try {
						d = sdf.parse(mTime);
						c.setTime(d);
					} catch (ParseException e) {
						e.printStackTrace();
						c = Calendar.getInstance();
					}
					
					break;											
				case 312: //create meeting failed, insufficient balance
					Toast toast5 = Toast.makeText(mActivity, "创建会议失败[账户余额不足]", Toast.LENGTH_SHORT);
					toast5.show();
					// Clears the global balance flag as well as showing the message.
					AppRunningCache.isHaveBalance = false;
					break;							
				default:
					super.handleMessage(msg);
					break;
				}
			}
		};
		// Created after handler is assigned, so the picker receives the live handler rather than
		// null.
		DateTimePickerFragment fragment = new DateTimePickerFragment(mActivity, handler);
		View.OnClickListener timeClickListener = new TimeClickListener(fragment);
		selectAppointTime.setOnClickListener(timeClickListener);
	}

	private void init(){
		LogUtil.debug(Tag, "[init]");
		LogUtil.debug(Tag, "[init] AppRunningCache.mAction :"+AppRunningCache.mAction);
		
		// mAction 10 is set just before the contacts list opens. Only then is the shared room
		// kept; any other entry starts from an empty room.
		if(AppRunningCache.mAction != 10){
			NewMeetingContactsCache.getInstance().emptyRoom();
		}
		
		AppRunningCache.isSelectSelfPhone = true;
		//加入自己的手机号码
		String name = AppRunningCache.getLoginUser().getUsername();
		String phoneNum = AppRunningCache.getLoginUser().getMobilePhone();
		// Only an empty, non-null mobile number skips this step. Otherwise the login user joins as
		// role 2, unless the room already holds that number, as it can when the room was kept.
		if(null != phoneNum && phoneNum.equals("")){
			LogUtil.debug(Tag, "phoneNum is null");
		}else{
			TMember member = new TMember(name, phoneNum);
			member.setRole(2);
			if(!NewMeetingContactsCache.getInstance().isExistByPhoneNum(phoneNum)){
				mSelectedMemAdapter.addItem(member);
				NewMeetingContactsCache.getInstance().addMemeberIntoRoom(member);
			}
		}	
	}
	public void refreshMemberCount(int memeberCount) {
		// Negative counts are shown as 0.
		if(memeberCount <0){
			memeberCount = 0;
		}
		String txtVM = String.format(getResources().getString(R.string.meeting_member_count), memeberCount);
		meetingMemeberCount.setText(txtVM);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.debug(Tag, "[onResume]");
		refreshSelectedMemList();
	}

	/**
	 * 刷新已选成员列表
	 */
	private void refreshSelectedMemList(){
		LogUtil.debug(Tag, "[refreshSelectedMemList]");
		// Runs on every resume, so members picked in the contacts screen appear on return. It then
		// resets both navigation flags, so a later onCreate empties the room.
		List<TMember> list = NewMeetingContactsCache.getInstance().getMemebersOfRoom();
		mSelectedMemAdapter.setDataList(list);
		LogUtil.debug(Tag, "mSelectedMemAdapter.getCount():"+mSelectedMemAdapter.getCount()+"list.size():"+list.size());
		AppRunningCache.contactIntentActivity = 0;
		AppRunningCache.mAction = 0;
	}
	
	public void performOnClick(View view) {
		int vId = view.getId();
		switch(vId){
		// Clears any earlier input before showing the pad.
		case R.id.add_phonenum_tv:// 添加电话号码
			txtPhoneDial.setText("");
			keyboardPanel.setVisibility(View.VISIBLE);
			break;
		case R.id.add_member_tv://添加联系人
			AppRunningCache.contactIntentActivity = 10;// 从新建会议跳转到ContactsMainActivity标志
			AppRunningCache.mAction = 10;// 当前动作标志

			Intent intent = new Intent(this, ContactsMainListActivity.class);
			startActivity(intent);
			break;
		case R.id.start_meeting: //创建会议--调创建会议接口
			// Ignored while a 1001 message has made start unclickable.
			if(mStartMeeting.isClickable()){
				String confSubject = "新会议";
				int iDuration = Integer.parseInt("60");

				// Casts the room list itself, not a copy, so adding the login user below also adds
				// it to the shared room. The cast needs an ArrayList at runtime.
				ArrayList<TMember> linkList = (ArrayList<TMember>) NewMeetingContactsCache.getInstance().getMemebersOfRoom();
				
				String confStartTime = "";
				//会议类型，1：即时会议，2：预约会议
				int confType = 1;
				//是否呼叫自己加入会议
				boolean isSelfJoin = false;
				// 检查是否包含自己成员
				boolean containMe = false;
				
				if(selectAppointTime.getVisibility() == View.VISIBLE){//预约会议
					confType = 2;//会议类型，1：即时会议，2：预约会议
					// Picker text lacks seconds, so 14:40 becomes 14:40:00 to match the yyyy-MM-dd
					// HH:mm:ss parse in isValidAppointDate. An invalid time returns before any
					// request is made or dialog shown.
					confStartTime = appointTime.getText() + ":00";
					LogUtil.debug(Tag, "预约会议的时间为："+confStartTime);
					if(!isValidAppointDate(confStartTime)){
						return;
					}
				}
				
				// 检查是否包含自己成员
				for (TMember tMember : linkList) {
					// Every member matching the login mobile becomes role 2 and all others role 0,
					// overriding any chair chosen by tapping the list.
					if(tMember.getPhoneNum().equals(AppRunningCache.mLoginUser.getMobilePhone())){
						containMe = true;
						tMember.setRole(2);// 主持人
					}else{
						tMember.setRole(0);
					}
				}
				//把自己加入的成员列表里
				if(!containMe){
					String name = AppRunningCache.getLoginUser().getUsername();
					String phoneNum = AppRunningCache.getLoginUser().getMobilePhone();
					TMember member = new TMember(name, phoneNum);
					member.setRole(2);
					linkList.add(member);
				}
				
				// Inherited call made with the assembled member list. The task started below then
				// makes its own MeetingHttp call from the cached duration, title and
				// AppRunningCache.confmember.
				createNewMeetingHttp(confSubject, iDuration, confStartTime, confType, linkList, isSelfJoin);
				
				JsonUtil.ArrayListToJson(linkList);

				AppRunningCache.duration = "60";
				AppRunningCache.conftitle = confSubject;
				AppRunningCache.confstarttime = confStartTime;
				// Cleared so an earlier conference is not reused; the 2262 case sets it again on
				// success.
				AppRunningCache.mConfInfo = null;
				
				new InitMeetingTask(AppRunningCache.duration,confStartTime, AppRunningCache.confmember, confSubject, AppRunningCache.getLoginUser().getToken()).execute("create");
				// Shown after the task starts; the handler closes it on each task result code.
				showDialog();
			}
			
			break;
		}
	}
	
	/**
	 * Checks run in order: more than 24*7 = 168 hours ahead, then negative hours, then fewer than
	 * 3 minutes. Each failure shows a message and returns false, so only a time passing all three
	 * returns true.
	 */
	private boolean isValidAppointDate(String theDate){
		boolean ret = false;
		Date date1 = new Date();
		Date date2 = DateUtil.stringToDate(theDate, "yyyy-MM-dd HH:mm:ss");
		long hours = DateUtil.getIntervalHour(date1, date2);
		LogUtil.debug(Tag, " hours:"+hours+",theDate:"+theDate+",date1:"+date1+",date2:"+date2);
		if(hours > 24L * 7){
			Toast.makeText(mActivity, "预约时间不能超过7天", Toast.LENGTH_SHORT).show();
		}else if(hours < 0){
			Toast.makeText(mActivity, "预约时间必须大于当前时间", Toast.LENGTH_SHORT).show();
		}else{
			long minutes = DateUtil.getIntervalMinutes(date1, date2);
			LogUtil.debug(Tag, " minutes:"+minutes+",theDate:"+theDate+",date1:"+date1+",date2:"+date2);
			if(minutes < 3){
				Toast.makeText(mActivity, "预约时间必须大于当前时间至少3分钟", Toast.LENGTH_SHORT).show();
			}else{
				ret = true;
			}
		}
		return ret;
	}
	
	public void onDialPhone(View view){
		// Trimmed current text. Each digit key appends to it, so 138 plus button_8 gives 1388, and
		// the star key appends a hyphen.
		String phone = txtPhoneDial.getText().toString().trim();
		LogUtil.debug(Tag, "phone:"+phone);
		   switch (view.getId()) {
	        case R.id.button_1:
	            phone = phone + "1";
	            txtPhoneDial.setText(phone);
	            break;
	        case R.id.button_2:
	            phone = phone + "2";
	            txtPhoneDial.setText(phone);
	            break;
	        case R.id.button_3:
	            phone = phone + "3";
	            txtPhoneDial.setText(phone);
	            break;
	        case R.id.button_4:
	            phone = phone + "4";
	            txtPhoneDial.setText(phone);
	            break;
	        case R.id.button_5:
	            phone = phone + "5";
	            txtPhoneDial.setText(phone);
	            break;
	        case R.id.button_6:
	            phone = phone + "6";
	            txtPhoneDial.setText(phone);
	            break;
	        case R.id.button_7:
	            phone = phone + "7";
	            txtPhoneDial.setText(phone);
	            break;
	        case R.id.button_8:
	            phone = phone + "8";
	            txtPhoneDial.setText(phone);
	            break;
	        case R.id.button_9:
	            phone = phone + "9";
	            txtPhoneDial.setText(phone);
	            break;
	        case R.id.button_star:
	            phone = phone + "-";
	            txtPhoneDial.setText(phone);
	            break;
	        case R.id.button_0:
	            phone = phone + "0";
	            txtPhoneDial.setText(phone);
	            break;
	        case R.id.button_add_phone_num://添加电话
	        	// Rejects empty input, then anything StringUtil.isCallbackPhone refuses, then a
	        	// number already in the room. Each of these cases returns before any member is
	        	// created.
	        	String phoneNum = txtPhoneDial.getText().toString().trim();
				
	    		if(phoneNum.equals("")){
	    			Toast toast = Toast.makeText(mActivity, "请输入电话号码", Toast.LENGTH_LONG);
	    	    	toast.show();
	    	    	return;
	    		}else if(!StringUtil.isCallbackPhone(phoneNum)){
	    			Toast toast = Toast.makeText(mActivity, getResources().getString(R.string.input_valid_phone_number), Toast.LENGTH_LONG);
	    	    	toast.show();
	    	    	return;
	    		}
	    		
	    		if(NewMeetingContactsCache.getInstance().isExistByPhoneNum(phone)){
	    			Toast toast = Toast.makeText(mActivity, "您已经添加了 " + phoneNum, Toast.LENGTH_LONG);
	    			toast.show();
	    			keyboardPanel.setVisibility(View.GONE);
	    			return;
	    		}
	    		
	    		Toast toast1 = Toast.makeText(mActivity, "您添加的电话号码是 " + phoneNum, Toast.LENGTH_LONG);
    			toast1.show();
    			
    			keyboardPanel.setVisibility(View.GONE);
	    		
    			// Looks up a contact name. When the lookup returns the number itself, no contact
    			// matched and a placeholder name is used.
    			String name = AppRunningCache.getContactNameByPhone(phoneNum);
				if(name.equals(phoneNum)){
					name = "未知";
				}

    			TMember tMember = new TMember(name, phoneNum);
    			// Added to both the shared room and the adapter, so the list shows the member
    			// without waiting for onResume.
    			NewMeetingContactsCache.getInstance().addMemeberIntoRoom(tMember);
    			mSelectedMemAdapter.addItem(tMember);
	            break;
	        }
	}

	/**
	 * Handle the back key: dismiss the dial panel if shown, otherwise clear the selected members.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue;
		// Back with the dial panel open only hides the panel, and only on the first press (repeat
		// count 0). Otherwise a back press empties the shared member room before the default
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && keyboardPanel.getVisibility() == View.VISIBLE) {
			keyboardPanel.setVisibility(View.GONE);
			// Returning false leaves the event unconsumed after the panel is hidden.
			retValue = false;
		} else {
			//清除全局选中联系人缓存
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				NewMeetingContactsCache.getInstance().emptyRoom();
			}
			
			retValue = super.onKeyDown(keyCode, event);
		}

		return retValue;
	}
	
	/**
	 * Handle touch screen event, dismiss the dial panel.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int y = (int) event.getY();
		boolean b;
		// Dismisses the panel anytime user touches above the panel
		if ((keyboardPanel.getVisibility() == View.VISIBLE) && (y < keyboardPanel.getTop())) {
			keyboardPanel.setVisibility(View.GONE);
			b = false;
		} else {
			b = super.onTouchEvent(event);
		}

		return b;
	}
	protected void timerOnTick() {
	}
	/**
	 * Also reached from the 26 and 209 handler cases; it only closes the progress dialog.
	 */
	protected void timerOnFinish() {
		LogUtil.debug(Tag, "timerOnFinish");
		dismissDialog();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	// 时间选择监听器
	class TimeClickListener implements View.OnClickListener {
		private DateTimePickerFragment fragment;

		public TimeClickListener(DateTimePickerFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// Passes the shared Calendar so the picker opens at the current appointment time.
			fragment.setDateTime(c);
			FragmentManager fm = mActivity.getSupportFragmentManager();
			fragment.show(fm, "show date time picker");
		}
	}
	private void showDialog(){
		dialog = new ProgressDialog(mActivity);
		// Cancelling closes only the dialog; the running task continues and its result still
		// reaches the handler.
		dialog.setCancelable(true);
		dialog.setIndeterminate(true);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("正在创建会议，请稍后...");

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	private void dismissDialog(){
		// The guard lets handler codes close the dialog even when showDialog never ran.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	/**
	 * 新建会议任务
	 */
	private class InitMeetingTask extends AsyncTask<String, Integer, ConfInfo>{
		private String mDuration;
		/**
		 * Comes from AppRunningCache.confmember, not from the member list assembled at start.
		 */
		private String mConfmember;
		private String mConfstarttime;
		private String mConftitle;
		private String mToken;
		private ConfInfoResult info;
		/**
		 * One Message per task. Most branches set its what code and send it once at the end. The
		 * null-result and timeout branches instead send an empty 2263 message and return early.
		 */
		private Message msg = new Message();
		
		public InitMeetingTask(String duration, String confstarttime, String confmember, String conftitle, String token){
			this.mDuration = duration;
			this.mConfmember = confmember;
			this.mConfstarttime = confstarttime;
			this.mConftitle = conftitle;
			this.mToken = token;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}	
		@Override
		protected ConfInfo doInBackground(String... params) {
			MeetingParam meetingParam = new MeetingParam(mDuration,mConfstarttime, mConfmember, mConftitle, mToken);
			LogUtil.debug(Tag, "InitMeetingTask.duration:"+mDuration+",confmember:"+mConfmember+",conftitle:"+mConftitle);
			try {
				// Sets the global action to 26 before the request.
				AppRunningCache.mAction = 26;
				info = HttpRequest.MeetingHttp(meetingParam);
				if(info == null){
					handler.sendEmptyMessage(2263);
					return null;
				}else if(info != null && info.getExecuteResult().getResult() == 1){
					confInfo = info.getConfInfo();
					LogUtil.debug(Tag, "InitMeetingTask.confInfo.getUiConfId():"+confInfo.getUiConfId());
					
					msg.what = 2262;
					
				}else{
					msg.what = 2263;
				}
			} catch (HttpHostConnectException ex){
				ex.printStackTrace();
				msg.what = 26;
			}catch(SocketTimeoutException e){
				e.printStackTrace();
				handler.sendEmptyMessage(2263);
				return null;
			}catch (IOException ex) {
				ex.printStackTrace();
				msg.what = 2263;
			}catch(TokenNotValidException ex){
				ex.printStackTrace();
				msg.what = 2263;
			}catch (Exception ex) {
				ex.printStackTrace();
				msg.what = 2232;
			}
			handler.sendMessage(msg);
			// Returns the activity's confInfo field, which stays null if this call failed and no
			// earlier success set it.
			return confInfo;
		}
		
	}
}
