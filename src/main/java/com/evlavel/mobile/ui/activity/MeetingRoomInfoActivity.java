/*
 * Drives one conference screen: a ViewFlipper switches between a pre-start member list, a
 * running-meeting view and an appointment view, and the header text is filled from whichever
 * conference record is current. Creating the meeting, querying members, inviting, extending time
 * and ending are each run by an AsyncTask that calls HttpRequest and reports back by sending a
 * numbered Message to the ActivityHandler built in initContentView, whose switch updates the
 * screen or opens another activity. Screens hand state to each other through static fields of
 * AppRunningCache (mConfInfo, mHandleMsg, contactIntentActivity) and several member caches, and
 * reloadMeetingRoom consumes mHandleMsg on every onStart and then resets it to 0. While the
 * meeting is shown, a successful member query restarts a three-second CountDownTimer that issues
 * the next query, and onStop cancels it.
 */
package com.evlavel.mobile.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.evlavel.mobile.R;
import com.evlavel.mobile.api.vo.ConferenceInfo;
import com.evlavel.mobile.api.vo.MeetingMem;
import com.evlavel.mobile.app.define.ConstsUtil;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.cache.InitMeetingBeforeAddContactsCache;
import com.evlavel.mobile.cache.MeetingAddContactsCache;
import com.evlavel.mobile.cache.MeetingBeforeAddContactsCache;
import com.evlavel.mobile.cache.NewMeetingContactsCache;
import com.evlavel.mobile.cache.WaitingMeetingAddContactsCache;
import com.evlavel.mobile.db.provider.CalllogProvider;
import com.evlavel.mobile.exception.TokenNotValidException;
import com.evlavel.mobile.http.synergy.entity.ConfInfo;
import com.evlavel.mobile.http.synergy.entity.ConfInfoResult;
import com.evlavel.mobile.http.synergy.entity.ConfMemberList;
import com.evlavel.mobile.http.synergy.framework.DataRsp;
import com.evlavel.mobile.http.synergy.framework.ExecuteResult;
import com.evlavel.mobile.http.synergy.httpmethod.HttpRequest;
import com.evlavel.mobile.http.synergy.param.EndMeetParam;
import com.evlavel.mobile.http.synergy.param.MeetDelayParam;
import com.evlavel.mobile.http.synergy.param.MeetingParam;
import com.evlavel.mobile.http.synergy.param.MeetinviteParam;
import com.evlavel.mobile.http.synergy.param.QueryMeetMemberParam;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.ui.adapter.MeeingBeforeMembersAdapter;
import com.evlavel.mobile.ui.adapter.MeetHttpMembersAdapter;
import com.evlavel.mobile.ui.adapter.PopupAdapter;
import com.evlavel.mobile.ui.base.PublicActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.ConfUtil;
import com.evlavel.mobile.ui.util.DateUtil;
import com.evlavel.mobile.ui.util.JsonUtil;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.StringUtil;
import com.evlavel.mobile.ui.util.UIHintUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 
 * 会议室
 *
 */
public class MeetingRoomInfoActivity extends  PublicActivity {
	
	/**
	 * Log tag for every LogUtil call in this class and its inner tasks.
	 */
	private final static String Tag = "MeetingRoomInfoActivity";
	/**
	 * 会议主题
	 */
	private TextView meetingContentText;
	
	/**
	 * 与会人员统计信息
	 */
	private TextView meetingInfoText;
	
	/**
	 * 会议时间
	 */
	private TextView timeText;
	
	/**
	 * 主持人信息
	 */
	private TextView hostinfoText;
	
	/**
	 * 房间状态界面显示信息
	 */
	private ViewFlipper roomFlipper;
	
	/**
	 * 未进入房间时显示的成员列表
	 */
	private ListView membersList;
	
	/**
	 * 会议进行中显示的房间成员列表
	 */
	private ListView memberListInRoom;
	
	/**
	 * 预约会议会议进行中显示的房间成员列表
	 */
	private ListView memberListInAppoint;

	/**
	 * mConfMemberList 存放HTTP获取的会议成员表数据
	 */
	private List<ConfMemberList> mConfMemberList;


	/**
	 * 会议开始前房间成员列表
	 */
	private MeeingBeforeMembersAdapter comeinRoomAdapter;
	
	/**
	 * 会议中房间成员列表
	 */
	private MeetHttpMembersAdapter roomHttpAdapter;
	
	/**
	 * 本地服务器看到的会议信息
	 */
	private ConfInfo confInfo;
	
	/**
	 * 会议入口文本信息
	 */
	private TextView meetingEntranceText;
	/**
	 * The history line shows only the conference number, while the appointment line repeats the
	 * full number, dial-in and password text of the main entrance line.
	 */
	private TextView historyMeetingEntranceText;
	private TextView appointMeetingEntranceText;
	
	/**
	 * 是否是创建会议时添加联系人动作
	 */
	private boolean addAction;
	
	/**
	 * Latest member-query response, written on the background thread by InitQueryMeetingMemberTask
	 * and read on the UI thread by refreshData when the 2264 or 2265 message arrives.
	 */
	private DataRsp dataRsp;
	
	/**
	 * Network warning bar: message 1001 shows it, 1000 hides it, and tapping it opens the system
	 * wireless settings.
	 */
	private LinearLayout disNetwork;
	
	/**
	 * Static, so the value is shared by all instances; showProlongDialog computes it and the
	 * dialog's confirm button reads it back to check the limit and copy it into
	 * AppRunningCache.currentMeetingRemainMinutes.
	 */
	private static long remainMinutes = 0;
	
	/**
	 * 是否需要定时查询会议成员
	 */
	private boolean isNeedQueryMeetingMem = false;
	
	/**
	 * Keypad used to type a number to invite; txtPhoneDial holds the digits typed so far and is
	 * edited by onDialPhone and the delete button.
	 */
	private View keyboardPanel;
	private TextView txtPhoneDial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The cached conference is copied into the confInfo field before the views are built,
		// because initContentView posts message 2262, whose branch tests confInfo for null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_room_info);
		if(AppRunningCache.mConfInfo != null){
			confInfo = AppRunningCache.mConfInfo;
		}
		LogUtil.debug(Tag, "onCreate...");
		keyboardPanel=findViewById(R.id.keyboard_panel);
		txtPhoneDial=(TextView)findViewById(R.id.txtPhoneDial);
		initContentView();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.debug(Tag, "onStart");
		if(AppRunningCache.mConfInfo!=null){
			confInfo = AppRunningCache.mConfInfo;
		}
		// Polling is re-enabled on each start because onStop switches it off; reloadMeetingRoom
		// then applies whatever add-contact hand-off another screen left in mHandleMsg.
		isNeedQueryMeetingMem =true;
		reloadMeetingRoom();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.debug(Tag, "onResume....contactIntentActivity"+AppRunningCache.contactIntentActivity);
		// A value of 9 leaves contactIntentActivity untouched and skips the refresh; any other
		// value is reset to 0 here, so a value of 8 set by the previous screen only influences
		// onCreate and the first resume.
		if(AppRunningCache.contactIntentActivity != 9){
			AppRunningCache.contactIntentActivity = 0;
			if(confInfo != null){
				// With operationId 8 no refresh runs; otherwise the fake 2264 message restarts the
				// poll timer and redraws the member list from the last dataRsp, without a network
				// call of its own.
				if(AppRunningCache.operationId != 8){
					this.isNeedQueryMeetingMem =true;
					// 刷新成员列表并启动定时查询
					handler.sendEmptyMessage(2264);
				}
			}
		}
		showNotification(MeetingRoomInfoActivity.class);
	}
	
	@Override
	protected void onDestroy() {
		// Clearing the flag means the next screen's onResume sees 0 instead of a value left by
		// this one.
		super.onDestroy();
		//设置返回标识为 触发onResume时做处理
		AppRunningCache.contactIntentActivity = 0;
	}
	
	/**
	 * 重新加载房间
	 */
	private void reloadMeetingRoom(){
		// The pre-start adapter is rebuilt first, so the branches below that append members work
		// on the adapter the current list view shows.
		LogUtil.debug(Tag, "reloadMeetingRoom");
		initRoomMemberAdapter();
		
		//获取未在会议中的会议参会人员(所有选中参会人家--该会议中已有参会人员)
		List<TMember> addContactNotInRoomList = MeetingAddContactsCache.getInstance().getContactsNotInRoom();
		MeetingAddContactsCache.getInstance().setMemberList(addContactNotInRoomList);
		
		//获取会议中参会人员(该会议中未有人员)
		List<TMember> members = NewMeetingContactsCache.getInstance().getMemebersOfRoom();
		LogUtil.debug(Tag, "size------------->"+ members.size());
		// Value 1100 is set by setContactHandleMsg when the running view was showing. Example:
		// cache members A and B where B's phone already appears in mConfMemberList gives a toast
		// for B, and only A is invited.
		if(AppRunningCache.mHandleMsg == 1100 && members.size()>0){
			//获取《当时即时》会议中新加入的参会人员
			List<TMember> removes = new ArrayList<TMember>();
			// Phones are matched by exact string equality with the conference rows; a member
			// matching several rows is added to removes more than once, which removeAll tolerates.
			for(TMember tMember:members){
				String phoneNum = tMember.getPhoneNum();
				if(mConfMemberList.size()>0){
					for(ConfMemberList confMember:mConfMemberList){
						if(phoneNum.equals(confMember.getPhone())){
							removes.add(tMember);
							LogUtil.debug(Tag, phoneNum+"已在会议中");
							Toast.makeText(MeetingRoomInfoActivity.this.mActivity, phoneNum+"已在会议中", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
			if(removes.size()>0){
				members.removeAll(removes);
			}
			
			// One invite task per remaining member, each a separate request; every success posts
			// 2270, which re-queries the member list.
			for(TMember row : members){
				String invitePhone = row.getPhoneNum();
				executeMeetinviteTask(String.valueOf(AppRunningCache.mConfInfo.getUiConfId()),AppRunningCache.getLoginUser().getToken(),
						invitePhone, AppRunningCache.getContactNameByPhone(invitePhone));
			}
			// The room cache is emptied so the same members are not invited again on the next
			// onStart.
			NewMeetingContactsCache.getInstance().emptyRoom();
			
		} else if(AppRunningCache.mHandleMsg == 1102){
			addAppointContactsToRoom();
		} else if(AppRunningCache.mHandleMsg == 1101){
			addContactsToRoom();
		}
		// Both hand-off signals are consumed here, so each value in mHandleMsg triggers at most
		// one reload branch.
		MeetingAddContactsCache.getInstance().emptyRoom();
		AppRunningCache.mHandleMsg =0;
	}

	/**
	 * 初始化房间成员适配器
	 */
	private void initRoomMemberAdapter() {
		// With 1101 (from the keypad in the pre-start view) or 1106 (from setContactIntentActivity
		// in that view) the existing adapter is kept, so addContactsToRoom appends to the list
		// already on screen instead of starting from the call-log members.
		if(AppRunningCache.mHandleMsg != 1101
				&& AppRunningCache.mHandleMsg!=1106){
			initComeInAdapter();
		}
	}
	
	
	/**
	 * 给离开房间后(包含给已创建房间)新添加联系人时调用
	 */
	private void addContactsToRoom(){
		// Members queued in WaitingMeetingAddContactsCache are added to the pre-start list and
		// recorded in both before-start caches, which startMeeting later reads to build the new
		// meeting.
		LogUtil.debug(Tag, "addContactsToRoom");
		List<TMember> addContactNotInRoomListWaitting = 
				WaitingMeetingAddContactsCache.getInstance().getContactsNotInRoom();
		WaitingMeetingAddContactsCache.getInstance().setMemberList(addContactNotInRoomListWaitting);
		
		//离开房间状态下，会议中新添加联系人后 获取的会议参会人员
	 	List<TMember> roomAddContactList = WaitingMeetingAddContactsCache.getInstance().getMemebersOfRoom();
		// MeetingBeforeAddContactsCache is the list startMeeting reads when the meeting is
		// created; InitMeetingBeforeAddContactsCache gets the same members below.
		MeetingBeforeAddContactsCache.getInstance().setMembers(roomAddContactList);
		//初始化房间显示
		comeinRoomAdapter.addItemList(roomAddContactList);
		InitMeetingBeforeAddContactsCache.getInstance().setMembers(roomAddContactList);
	}
	
	/**
	 * 给预约会议新添加联系人时调用
	 */
	private void addAppointContactsToRoom(){
		LogUtil.debug(Tag, "addAppointContactsToRoom");
		//获取会议中参会人员(该会议中未有人员)
		List<TMember> roomAddContactList = MeetingAddContactsCache.getInstance().getMemebersOfRoom();
		
		// Every invite record borrows the conference id, org, duration, start time and IM id from
		// AppRunningCache.mConfInfo, so that field must hold the appointment meeting before this
		// runs.
		ConfInfo conf = AppRunningCache.mConfInfo;
		
		LogUtil.debug(Tag, "addAppointContactsToRoom");
		
		// The byte flags and the phone type on each record are fixed values for every added
		// member; the role comes from ConstsUtil based on the conference type.
		ArrayList<MeetingMem> meetingMemList = new ArrayList<MeetingMem>();
		for(TMember row : roomAddContactList){
			MeetingMem m = new MeetingMem();
			m.setInviteMember((byte)1);
			m.setConfMemState((byte)0);
			m.setIsAllVideo((byte)0);
			m.setIsMute((byte)0);
			m.setPhoneType((byte)4);
			m.setContactId(0);
			m.setConfID(conf.uiConfId);
			m.setUserId("");
			m.setOrgId(conf.szOrgId);
			
			// The phone number is passed through StringUtil.replaceAll before it is stored, and
			// the invite below sends this processed value.
			m.setPhone(StringUtil.replaceAll(row.getPhoneNum()));
			
			m.setUiDuration(conf.uiDuration);
			m.setSzConfStartTime(conf.szConfStartTime);
			m.setUserName(row.getName());
			m.setRole(ConstsUtil.getRoleByConfType(conf.ucConfType));
			m.setImID(conf.uiImid);
			meetingMemList.add(m);
		}
		//添加操作取消时需要根据此缓存删除刚添加的参会人
		AppRunningCache.addAppointoldMeetingMemList=meetingMemList;
		LogUtil.debug(Tag, "confid:"+conf.uiConfId+",roomAddContactList.size:"+
				roomAddContactList.size()+",meetingMemList.size:"+meetingMemList.size());
			// Invites go out one task per record, using the processed phone and the name from the
			// selected contact.
			for(MeetingMem row:meetingMemList){
				String confid = String.valueOf(row.getConfID());
				String token = AppRunningCache.getLoginUser().getToken();
				String phone = row.getPhone();
				String name = row.getUserName();
				executeMeetinviteTask(confid,token,phone,name);
			}
		
	}

	/**
	 * When the screen was opened from a call-log entry, that entry's members seed the pre-start
	 * list and both before-start caches; otherwise the list starts empty.
	 */
	private void initComeInAdapter() {
		String calllogId = AppRunningCache.mCallogId;
		List<TMember> callLogMemberList = new ArrayList<TMember>();
		if(calllogId!=null){
			callLogMemberList = getCalllogMemberList(calllogId);
			//由呼叫记录进入的会议，一进入系统LIST 就初始化，更新自己的名称
			MeetingBeforeAddContactsCache.getInstance().initRoom(callLogMemberList);
			InitMeetingBeforeAddContactsCache.getInstance().initRoom(callLogMemberList);
		}
		LogUtil.debug(Tag, "calllogId:"+calllogId+",callLogMemberList.size():"+callLogMemberList.size());
		
		//初始化房间显示
		comeinRoomAdapter = new MeeingBeforeMembersAdapter(this,callLogMemberList);
		LogUtil.debug(Tag, "comeinRoomAdapter:"+comeinRoomAdapter+",membersList:"+membersList);
		// This replaces roomHttpAdapter, which initContentView had attached to the same list view.
		membersList.setAdapter(comeinRoomAdapter);		
	}

	/**
	 * 根据呼叫是日志id 获得本地会议参会人员列表
	 * @param calllogId
	 * @return
	 */
	private List<TMember> getCalllogMemberList(String calllogId) {
		// Loads the members stored for that call-log id through the CalllogProvider singleton.
		CalllogProvider calllogProvider = CalllogProvider.getInstance(this);
		List<TMember> list = calllogProvider.queryMembers(calllogId);
		return list;
	}

	private void initContentView(){
		meetingContentText = (TextView)this.findViewById(R.id.meeting_content);
		meetingInfoText = (TextView)this.findViewById(R.id.members_stat_info);
		timeText = (TextView)this.findViewById(R.id.meeting_time);
		hostinfoText = (TextView)this.findViewById(R.id.host_info_txt);
		meetingEntranceText = (TextView)this.findViewById(R.id.meeting_room_entrance_info);
		historyMeetingEntranceText = (TextView)this.findViewById(R.id.history_meeting_room_entrance_info);
		appointMeetingEntranceText = (TextView)this.findViewById(R.id.appoint_meeting_room_entrance_info);
		ImageButton delBtn = (ImageButton) findViewById(R.id.button_delete);
		// Delete removes the last character of the trimmed text; on an empty field it just writes
		// the empty text back.
		delBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = txtPhoneDial.getText().toString().trim();
				if(phone.length()>0){
					phone=phone.substring(0,phone.length()-1);
				}
				txtPhoneDial.setText(phone);	
			}
		});
		// A long press clears the whole number and consumes the event, so no click follows it.
		delBtn.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				String phone = txtPhoneDial.getText().toString().trim();
				if(phone.length()>0){
					txtPhoneDial.setText("");
				}
				return true;
			}
		});
		
		// mConfMemberList starts as an empty list so size checks in reloadMeetingRoom and
		// onDialPhone work before the first query returns.
		roomFlipper = (ViewFlipper)this.findViewById(R.id.room_viewflipper);
		mConfMemberList = new ArrayList<ConfMemberList>();		
		membersList = (ListView)this.findViewById(R.id.members_list);
		memberListInRoom = (ListView)this.findViewById(R.id.members_list_inroom);
		memberListInAppoint = (ListView)this.findViewById(R.id.members_list_inappoint);
		disNetwork = (LinearLayout)this.findViewById(R.id.disconnect_network_Layout);
		// One adapter backs all three list views, so a single setDataList in refreshData updates
		// whichever view the flipper shows.
		roomHttpAdapter = new MeetHttpMembersAdapter(this,mConfMemberList);
		membersList.setAdapter(roomHttpAdapter);		
		memberListInRoom.setAdapter(roomHttpAdapter);
		memberListInAppoint.setAdapter(roomHttpAdapter);
		
		//呼叫记录创建成功会议进入显示本地EMM会议信息
		if(AppRunningCache.contactIntentActivity == 8 || AppRunningCache.contactIntentActivity == 9){
			// With 9 only the header is filled from the cached conference and the flipper stays
			// where it is; with 8 the flipper moves to the running view and a member query starts
			// at once.
			if(AppRunningCache.contactIntentActivity == 9){
				initMeetingCurrentInfo();
			} else if(AppRunningCache.contactIntentActivity == 8){
				initMeetinghTTP();
				initMeetingCurrentInfo();
				// 查询会议成员
				executeQueryMeetingMemberTask(String.valueOf(AppRunningCache.mConfInfo.getUiConfId()),AppRunningCache.getLoginUser().getToken());
				this.isNeedQueryMeetingMem =true;
			}
		} else {
			// Any other entry switches to the running view and, further down, posts 2262 so the
			// created-meeting setup runs for the cached conference.
			initMeetinghTTP();
		}
		
		mActivity = MeetingRoomInfoActivity.this;
		// The handler is assigned here, so messages posted from initContentView itself, such as
		// 2262, must be sent after this point.
		handler = new ActivityHandler(mActivity){
			@Override
			public void handleMessage(Message msg) {
				LogUtil.debug(Tag, "[MeetingRoomInfoActivity] msg:"+msg.what);
				switch(msg.what){
				// Codes 2002 and 0, which the tasks can also send, have no case and fall through
				// to the base handler.
				case 1000://隐藏网络异常提示
					disNetwork.setVisibility(View.GONE);
					break;
				case 1001://显示网络异常提示
					disNetwork.setVisibility(View.VISIBLE);
					break;
				case 2001://连接服务器失败
					LogUtil.debug(Tag, "连接服务器失败");
					Toast.makeText(MeetingRoomInfoActivity.this.mActivity, "连接服务器失败，请稍后重试", Toast.LENGTH_LONG).show();
					break;
				case 2262://创建会议成功
					// confInfo is set either from AppRunningCache in onCreate or by
					// InitMeetingTask on success, so this case serves both a newly created meeting
					// and a screen reopened on an existing one.
					if(confInfo != null){
						initMeetinghTTP();
						initMeetinghTTPInfo();
						AppRunningCache.mConfInfo = confInfo;
						isNeedQueryMeetingMem =true;
						// Stores the conference back into AppRunningCache first, so the poll timer
						// and later invites use the same conference id.
						addCallogToDBHttp(AppRunningCache.mConfInfo,AppRunningCache.newMeetingMemList);
						Toast.makeText(mActivity, "创建会议成功会议号：["+confInfo.getUiConfId()+"]", Toast.LENGTH_LONG).show();
						if(confInfo != null){
							// 查询会议成员
							executeQueryMeetingMemberTask(String.valueOf(confInfo.getUiConfId()),AppRunningCache.getLoginUser().getToken());
							// 重置延长时间记录
					 		AppRunningCache.currentMeetingDelayMinutes = 0;
					 		AppRunningCache.currentMeetingOneTimeDelayMinutes = 0;
					 		AppRunningCache.currentMeetingRemainMinutes = 0;
					 		AppRunningCache.appointMeetingDelayMinutes = 0;
						}
					} else {
						// A null conference means no meeting is shown, so the user is sent to
						// MeetingAddNewActivity; this activity is not finished.
						Toast.makeText(mActivity, "创建会议失败，请稍后再试", Toast.LENGTH_LONG).show();
						Intent intent = new Intent(mActivity,MeetingAddNewActivity.class);
					    startActivity(intent);
					}
					break;
				case 2263://创建会议失败
					// Posted by InitMeetingTask on a failed result, a socket timeout, an
					// IOException or an invalid token.
					Toast.makeText(mActivity, "创建会议失败", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(mActivity,MeetingAddNewActivity.class);
				    startActivity(intent);
					break;
				case 2232://HTTP请求异常
					LogUtil.debug(Tag, "Http_exception");
					Toast.makeText(mActivity, "操作失败，请稍后重试", Toast.LENGTH_LONG).show();
					break;
				case 2264://查询会议成员成功
					// The timer is restarted before the list is refreshed, so one successful query
					// schedules the next. A running countdown is cancelled first, so it restarts its
					// 3 seconds.
					startQueryMeetingCurrentIntervalTimer();
					refreshData();
					break;
				case 2265://查询会议成员失败
					// The list is redrawn from the failed response before leaving; this screen
					// finishes, and because the timer is only restarted by 2264 no further queries
					// are scheduled.
					refreshData();
					Toast.makeText(mActivity, "会议已结束或不存在", Toast.LENGTH_SHORT).show();
					Intent intent1 = new Intent(mActivity,CalllogListActivity.class);
					startActivity(intent1);
					finish();
					break;
				case 2266://结束会议成功
					LogUtil.debug(Tag, "结束会议,跳转到呼叫记录");
					// Polling is switched off before finishing so the timer does not fire a query
					// for a conference that has ended.
					MeetingRoomInfoActivity.this.isNeedQueryMeetingMem =false;
					stopQueryMeetingMem();
					AppRunningCache.contactIntentActivity = 27;
					Intent intent2 = new Intent(mActivity,CalllogListActivity.class);
					startActivity(intent2);
					finish();
					break;
				case 2267://结束会议失败
					// The text comes from this task's result, which is null after a request error.
					ExecuteResult endResult = (ExecuteResult) msg.obj;
					Toast.makeText(mActivity, "结束会议失败["+(endResult == null ? "" : endResult.getErrorDescr())+"]", Toast.LENGTH_LONG).show();
					break;
				case 2268://延长会议时间成功
					// Each success adds the single extension to the running total. Example:
					// remaining 40, earlier extensions 10 and this one 20 make a total of 30, so
					// the toast for a non-appointment meeting reports 70 minutes.
					AppRunningCache.currentMeetingDelayMinutes=AppRunningCache.currentMeetingDelayMinutes+AppRunningCache.currentMeetingOneTimeDelayMinutes;
					AppRunningCache.appointMeetingDelayMinutes = AppRunningCache.appointMeetingDelayMinutes+AppRunningCache.appointMeetingOneTimeDelayMinutes;
					// Type 2 reports the booked duration plus the appointment extensions; every
					// other type reports the remaining minutes recorded when the dialog was
					// confirmed plus the current-meeting extensions.
					if(confInfo != null && confInfo.getUcConfType()==2){
						Toast.makeText(mActivity, "延长时间成功,当前剩余会议时间为："+(confInfo.getUiDuration()+AppRunningCache.appointMeetingDelayMinutes)+"分钟", Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(mActivity, "延长时间成功,当前剩余会议时间为："+(AppRunningCache.currentMeetingRemainMinutes+AppRunningCache.currentMeetingDelayMinutes)+"分钟", Toast.LENGTH_LONG).show();
					}
					break;
				case 2269://延长会议时间失败
					Toast.makeText(mActivity, "延长时间失败", Toast.LENGTH_LONG).show();
					break;
				case 2270://邀请参会人成功
					// A successful invite refreshes the header and re-queries members, and that
					// query's 2264 restarts polling.
					if(confInfo != null){
						initMeetinghTTPInfo();
						// 查询会议成员
						executeQueryMeetingMemberTask(String.valueOf(confInfo.getUiConfId()),AppRunningCache.getLoginUser().getToken());
					}
					break;
				case 2271://邀请参会人失败
					break;
				case 4021://会议不存在，转到新建会议
					// Posted by the member query when the server returns error code 18.
					Intent intent4 = new Intent(MeetingRoomInfoActivity.this.mActivity,MeetingAddNewActivity.class);
					startActivity(intent4);
					break;
				default:
					super.handleMessage(msg);
					break;
				}
			}
		};
		// The same condition as the branch above: only entries other than 8 and 9 get the
		// synthetic 2262.
		if(!(AppRunningCache.contactIntentActivity == 8 || AppRunningCache.contactIntentActivity == 9)){
			handler.sendEmptyMessage(2262);
			this.isNeedQueryMeetingMem =true;
		}
		disNetwork.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the platform wireless settings screen.
				startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));		
			}
		});
	}
	
	/**
	 * 定期获取当前会议的信息
	 */
	private CountDownTimer timer = new CountDownTimer(3000, 1000) 
	{
		@Override 
        public void onTick(long millisUntilFinished) 
        { 
        } 
        @Override 
        public void onFinish() 
        {
        	// Each countdown ends in one member query; only a later 2264 restarts the countdown,
        	// so a failed query ends polling until something else restarts it.
        	if(AppRunningCache.mConfInfo!=null){
				executeQueryMeetingMemberTask(String.valueOf(AppRunningCache.mConfInfo.getUiConfId()),AppRunningCache.getLoginUser().getToken());
			}
        	 
        }
	};
	
	private void startQueryMeetingCurrentIntervalTimer(){
		// isNeedQueryMeetingMem gates restarts, so after onStop or a successful end a late 2264 no
		// longer reschedules the timer.
		if(isNeedQueryMeetingMem){
			if(timer!=null){
				timer.cancel();
				timer.start();
			}
		}
	}
	
	/**
	 * Cancels only the pending countdown; a query already running still posts its result.
	 */
	private void stopQueryMeetingMem(){
		if(timer != null){
			timer.cancel();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.debug(Tag, "onStop....");
		// Clearing the flag first stops a result that arrives later from restarting the timer.
		this.isNeedQueryMeetingMem = false;
		stopQueryMeetingMem();
	}

	/**
	 * Starts meeting creation; the result arrives as 2262 or 2263, or as 2001 or 2232 on errors.
	 */
	private void executeMeetingTask(String duration,String confstarttime,
			String confmember,String conftitle,String token){
		new InitMeetingTask(duration,confstarttime,confmember,conftitle,token).execute(MeetingRoomInfoActivity.this);
	}
	
	/**
	 * 请求查询会议成员信令
	 * @param confid
	 * @param token
	 */
	private void executeQueryMeetingMemberTask(String confid,String token){
		// Every call starts a new task even if one is already running, so the refresh button and
		// the timer can overlap queries.
		new InitQueryMeetingMemberTask(confid,token,true).execute(MeetingRoomInfoActivity.this);
	}
	
	/**
	 * 请求结束会议信令
	 * @param confid
	 * @param token
	 */
	private void executeEndMeetTask(String confid,String token){
		new InitEndMeetTask(confid,token,true).execute(MeetingRoomInfoActivity.this);
	}
	
	/**
	 * 请求延长会议时间信令
	 * @param confid
	 * @param token
	 * @param minute
	 */
	private void executeMeetdelayTask(String confid,String token,String minute){
		new InitMeetdelayTask(confid,token,minute,true).execute(MeetingRoomInfoActivity.this);
	}
	
	/**
	 * 请求向会议中添加联系人信令
	 * @param confid
	 * @param token
	 * @param phone
	 * @param name
	 */
	public void executeMeetinviteTask(String confid,String token,String phone,String name){
		new InitMeetinviteTask(confid,token,phone,name,true).execute(MeetingRoomInfoActivity.this);
	}
	
	/**
	 * 刷新数据受信令影响
	 */
	private void refreshData(){
		LogUtil.debug(Tag, "refreshData");
		// Does nothing until a query has stored a response.
		if(dataRsp != null){
			try{
				// The field is replaced by the response's rows, so later duplicate checks and the
				// 1100 branch compare against what the server last returned.
				mConfMemberList = dataRsp.getDataView().getRowList();
				roomHttpAdapter.setDataList(mConfMemberList);
				roomHttpAdapter.notifyDataSetChanged();
			}catch(Exception e){
				Toast.makeText(mActivity, "正在努力为你加载数据...", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}			
		}
	}
	
	/**
	 * timeText is null-checked because it is looked up from the layout and may be absent.
	 */
	private void setMeetingTime(String meetingStartTime){
		if(timeText != null){
			timeText.setText(meetingStartTime);
		}
	}
	
	/**
	 * 根据返回的信息显示选中会议信息
	 */
	private void initMeetingInfo(){
		// The three header fillers differ only in their source: this one reads the public fields
		// of AppRunningCache.mConferenceInfo, creating an empty record when none is cached.
		if(AppRunningCache.mConferenceInfo == null){
			AppRunningCache.mConferenceInfo = new ConferenceInfo();
		}
		LogUtil.debug(Tag, "[initMeetingInfo]");
		String confTitle = AppRunningCache.mConferenceInfo.ConfTitle;
		String confId = String.valueOf(AppRunningCache.mConferenceInfo.ConfId);
		String confPassword = AppRunningCache.mConferenceInfo.Passwd;
		if(confTitle != null){
			meetingContentText.setText("会议详情："+confTitle);
		}
		if(confPassword == null){
			confPassword = "";
		}
		// The password falls back to an empty string, but the dial-in value is concatenated as is,
		// so a null prints as the text null.
		String meetingEntranceInfo = "会议号："+confId+"  拨打号码："+AppRunningCache.mConferenceInfo.ChairPasswd+"  会议密码："+confPassword;
		meetingEntranceText.setText(meetingEntranceInfo);
		String historyMeetingEntranceInfo = "会议号："+confId;
		historyMeetingEntranceText.setText(historyMeetingEntranceInfo);
		String appointMeetingEntranceInfo = "会议号："+confId+"  拨打号码："+AppRunningCache.mConferenceInfo.ChairPasswd+"  会议密码："+confPassword;
		appointMeetingEntranceText.setText(appointMeetingEntranceInfo);
		
		meetingInfoText.setText("");
		// 设置主持人信息
		String hostName = AppRunningCache.mConferenceInfo.CreateUserName;
		if(hostName == null){
			hostName = "";
		}
		hostinfoText.setText("主持人："+hostName);
		
		setMeetingTime(AppRunningCache.mConferenceInfo.ConfStartTime);
	}
	
	/**
	 * 根据返回的信息显示选中会议信息
	 */
	private void initMeetingCurrentInfo(){
		
		// Same layout as initMeetingInfo but read through getters of AppRunningCache.mConfInfo; an
		// empty ConfInfo is stored back into the cache when none exists.
		if(AppRunningCache.mConfInfo == null){
			AppRunningCache.mConfInfo = new ConfInfo();
		}
		LogUtil.debug(Tag, "[initMeetingCurrentInfo]");
		String confTitle = AppRunningCache.mConfInfo.getSzConfTitle();
		String confId = String.valueOf(AppRunningCache.mConfInfo.getUiConfId());
		String confPassword = AppRunningCache.mConfInfo.getSzPasswd();
		if(confTitle != null){
			meetingContentText.setText("会议详情："+confTitle);
		}
		if(confPassword == null){
			confPassword = "";
		}
		// Example: conference 123 with no password shows the number, the chair password field as
		// dial-in and an empty password after the last label.
		String meetingEntranceInfo = "会议号："+confId+"  拨打号码："+AppRunningCache.mConfInfo.getSzChairPasswd()+"  会议密码："+confPassword;
		meetingEntranceText.setText(meetingEntranceInfo);
		String historyMeetingEntranceInfo = "会议号："+confId;
		historyMeetingEntranceText.setText(historyMeetingEntranceInfo);
		String appointMeetingEntranceInfo = "会议号："+confId+"  拨打号码："+AppRunningCache.mConfInfo.getSzChairPasswd()+"  会议密码："+confPassword;
		appointMeetingEntranceText.setText(appointMeetingEntranceInfo);
		
		meetingInfoText.setText("");
		// 设置主持人信息
		String hostName = AppRunningCache.mConfInfo.getSzUserName();
		if(hostName == null){
			hostName = "";
		}
		hostinfoText.setText("主持人："+hostName);
		
		setMeetingTime(AppRunningCache.mConfInfo.getSzConfStartTime());
	}
	
	
	/**
	 * 显示主持人并切换到会议进行中界面
	 */
	private void initMeetinghTTP(){
		// The host line is set to the logged-in user's contact name here and is overwritten when
		// one of the header fillers runs afterwards.
		hostinfoText.setText(AppRunningCache.getContactNameByPhone(AppRunningCache.getLoginUser().getMobilePhone()));
		// The flipper only advances from the pre-start view, so repeated calls never step past the
		// running view.
		if(roomFlipper.getCurrentView().getId() == R.id.meeting_before){
			roomFlipper.showNext();
		}
	}
	
	/**
	 * 根据返回的信息显示选中会议信息
	 */
	private void initMeetinghTTPInfo(){
		// Reads the activity's own confInfo field, which InitMeetingTask fills, and creates an
		// empty record in the field when none exists.
		if(confInfo == null){
			confInfo = new ConfInfo();
		}
		LogUtil.debug(Tag, "[initMeetinghTTPInfo]");
		String confTitle = confInfo.getSzConfTitle();
		String confId = String.valueOf(confInfo.getUiConfId());
		String confPassword = confInfo.getSzPasswd();
		if(confTitle != null){
			meetingContentText.setText("会议详情："+confTitle);
		}
		if(confPassword == null){
			confPassword = "";
		}
		String meetingEntranceInfo = "会议号："+confId+"  拨打号码："+confInfo.getSzChairPasswd()+"  会议密码："+confPassword;
		meetingEntranceText.setText(meetingEntranceInfo);
		String historyMeetingEntranceInfo = "会议号："+confId;
		historyMeetingEntranceText.setText(historyMeetingEntranceInfo);
		String appointMeetingEntranceInfo = "会议号："+confId+"  拨打号码："+confInfo.getSzChairPasswd()+"  会议密码："+confPassword;
		appointMeetingEntranceText.setText(appointMeetingEntranceInfo);
		
		meetingInfoText.setText("");
		// 设置主持人信息
		String hostName = confInfo.getSzUserName();
		if(hostName == null){
			hostName = "";
		}
		hostinfoText.setText("主持人："+hostName);
		
		setMeetingTime(confInfo.getSzConfStartTime());
	}
	
	/**
	 * Runs one member query; the message is sent from doInBackground, and onPostExecute only
	 * clears AppRunningCache.mAction.
	 */
	public class InitQueryMeetingMemberTask extends AsyncTask<Context, Integer, List<ConfMemberList>>{

		/**
		 * Each task owns one Message and sends it once, since the same Message object cannot be
		 * queued twice.
		 */
		Message msg = new Message();
		private String mConfid;
		private String mToken;
		private boolean mIsNotifyMsg;
		
		public InitQueryMeetingMemberTask(String confid,String token,boolean isNotifyMsg){
			mConfid = confid;
			mToken = token;
			mIsNotifyMsg = isNotifyMsg;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<ConfMemberList> doInBackground(Context... params) {
			QueryMeetMemberParam queryMeetMemberParam = new QueryMeetMemberParam(mConfid,mToken);
			LogUtil.debug(Tag, "InitQueryMeetingMemberTask.confid:" + mConfid);
			try {
				AppRunningCache.mAction = 26;
				// dataRsp is shared with refreshData; it is written before the message is sent, so
				// the handler reads this response.
				dataRsp = HttpRequest.MeetMemberHttp(queryMeetMemberParam);
				ExecuteResult res = dataRsp.getExecuteResult();
				// A result of 1 means success, error 18 posts 4021, and any other response,
				// including a missing result, posts 2265 with that result attached.
				if(res != null && res.getResult() == 1){
					msg.what = 2264;
				}else if(res != null && res.getError() == 18){
					msg.what = 4021;
				}else{
					msg.what = 2265;
					msg.obj = dataRsp.getExecuteResult();
				}
				
				LogUtil.debug(Tag, "InitQueryMeetingMemberTask.mConfMemberList:" + mConfMemberList.size());
				// The success path sends and returns here so the shared send after the catch
				// blocks does not post the same Message again.
				handler.sendMessage(msg);
				return mConfMemberList;
			} catch (HttpHostConnectException ex) {
				ex.printStackTrace();
				msg.what = 2001;
			} catch (IOException ex) {
				ex.printStackTrace();
				// After an IOException the field is reset to an empty list before code 2002 is
				// sent.
				mConfMemberList = new ArrayList<ConfMemberList>();
				msg.what = 2002;
			} catch (TokenNotValidException ex) {
				// An invalid token leaves what at 0, which the handler passes to its base class.
				ex.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
				msg.what = 2232;
			}
			handler.sendMessage(msg);
			return mConfMemberList;
		}
		
		@Override
		protected void onPostExecute(List<ConfMemberList> mConfMemberList) {
			// The return value is not used; only the shared action flag is reset.
			AppRunningCache.mAction = 0;
		}
	}

	/**
	 * 异步创建会议
	 */
	private class InitMeetingTask extends AsyncTask<Context, Integer, ConfInfo>{
		
		/**
		 * Creates a meeting on the server; the response's ConfInfo goes into the activity's
		 * confInfo field, which the 2262 case reads.
		 */
		private Message msg = new Message();
		private String mDuration;
		private String mConfmember;
		private String mConfstarttime;
		private String mConftitle;
		private String mToken;
		private ConfInfoResult info;
		
		public InitMeetingTask(String duration,String confstarttime,
				String confmember,String conftitle,String token){
			mDuration = duration;
			mConfmember = confmember;
			mConfstarttime = confstarttime;
			mConftitle = conftitle;
			mToken = token;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ConfInfo doInBackground(Context... params) {
			MeetingParam meetingParam = new MeetingParam(mDuration,mConfstarttime,mConfmember,mConftitle,mToken);
			LogUtil.debug(Tag, "InitMeetingTask.duration:" + mDuration +",confmember:"+mConfmember + ",conftitle:" + mConftitle);
			try {
				AppRunningCache.mAction = 26;
				info = HttpRequest.MeetingHttp(meetingParam);
				if(info != null && info.getExecuteResult().getResult() == 1){
					// confInfo is written on the background thread and only read after the 2262
					// message arrives on the UI thread.
					confInfo = info.getConfInfo();
					LogUtil.debug(Tag, "InitMeetingTask.confInfo.getUiConfId():" + confInfo.getUiConfId());
					msg.what = 2262;
				}else{
					msg.what = 2263;
				}
			} catch (HttpHostConnectException ex) {
				ex.printStackTrace();
				msg.what = 2001;
			}catch (SocketTimeoutException e){
				e.printStackTrace();
				// A timeout posts 2263 right away and returns, skipping the shared send below.
				handler.sendEmptyMessage(2263);
				return null;
			} catch (IOException ex) {
				ex.printStackTrace();
				msg.what = 2263;
			} catch (TokenNotValidException ex) {
				ex.printStackTrace();
				msg.what = 2263;
			}  catch (Exception ex) {
				ex.printStackTrace();
				msg.what = 2232;
			}
			// On failure msg.obj carries whatever confInfo held before, not a new result.
			msg.obj = confInfo;
			handler.sendMessage(msg);
			return confInfo;
		}
	}
	
	/**
	 * Sends one invite; unlike the query task, the message is chosen again and sent in
	 * onPostExecute on the UI thread.
	 */
	public class InitMeetinviteTask extends AsyncTask<Context, Integer, ExecuteResult>{

		Message msg = new Message();
		private String mConfid;
		private String mToken;
		private String mPhone;
		private String mName;
		private boolean mIsNotifyMsg;
		
		public InitMeetinviteTask(String confid,String token,String phone,String name,boolean isNotifyMsg){
			mConfid = confid;
			mToken = token;
			mPhone = phone;
			mName = name;
			mIsNotifyMsg = isNotifyMsg;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ExecuteResult doInBackground(Context... params) {
			MeetinviteParam meetInviteParam = new MeetinviteParam(mConfid,mToken,mPhone,mName);
			ExecuteResult result = null;
			LogUtil.debug(Tag, "InitMeetdelayTask.confid:" + mConfid + ",mName:"+mName);
			try {
				AppRunningCache.mAction = 26;
				result = HttpRequest.MeetInviteHttp(meetInviteParam);
				// A null result throws here and is caught by the generic handler, which sets 2232.
				if(result.getResult() == 1){
					msg.what = 2270;
				}else{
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
			} catch (Exception ex) {
				ex.printStackTrace();
				msg.what = 2232;
			}
			// The result is attached so the handler could read it; the 2270 and 2271 cases do not
			// use it.
			msg.obj = result;
			return result;
		}
		
		@Override
		protected void onPostExecute(ExecuteResult executeResult) {
			AppRunningCache.mAction = 0;
			// A null result always becomes 2271, replacing 2001, 2002 or 2232 set in the
			// background; a non-null result other than 1 keeps the code set in the background.
			if(executeResult!=null){
				if(executeResult.getResult() == 1){
					msg.what = 2270;
				}
			}else{
				msg.what = 2271;
			}
			LogUtil.debug(Tag, "[onPostExecute]msg.what:"+msg.what);
			// Every caller in this class passes true, so the message is always sent.
			if(mIsNotifyMsg){
				handler.sendMessage(msg);		
			}
		}
	}
	/**
	 * Sends one time-extension request; a success is accounted for in the 2268 case using the
	 * minutes stored in AppRunningCache when the dialog was confirmed.
	 */
	public class InitMeetdelayTask extends AsyncTask<Context, Integer, ExecuteResult>{

		Message msg = new Message();
		private String mConfid;
		private String mToken;
		private String mMinute;
		private boolean mIsNotifyMsg;
		
		public InitMeetdelayTask(String confid,String token,String minute,boolean isNotifyMsg){
			mConfid = confid;
			mToken = token;
			mMinute = minute;
			mIsNotifyMsg = isNotifyMsg;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ExecuteResult doInBackground(Context... params) {
			MeetDelayParam meetDelayParam = new MeetDelayParam(mConfid,mToken,mMinute);
			ExecuteResult result = null;
			LogUtil.debug(Tag, "InitMeetdelayTask.confid:" + mConfid);
			try {
				AppRunningCache.mAction = 26;
				result = HttpRequest.MeetdelayHttp(meetDelayParam);
				if(result.getResult() == 1){
					msg.what = 2268;
				}else{
					msg.what = 2269;
				}
			} catch (HttpHostConnectException ex) {
				ex.printStackTrace();
				msg.what = 2001;
			} catch (IOException ex) {
				ex.printStackTrace();
				msg.what = 2002;
			} catch (TokenNotValidException ex) {
				ex.printStackTrace();
				msg.what = 2269;
			} catch (Exception ex) {
				ex.printStackTrace();
				msg.what = 2232;
			}
			msg.obj = result;
			return result;
		}
		
		@Override
		protected void onPostExecute(ExecuteResult executeResult) {
			AppRunningCache.mAction = 0;
			// A success overrides the background code; a null result becomes 2269 only when
			// nothing set a code, so 2001, 2002 and 2232 pass through.
			if(executeResult!=null && executeResult.getResult() == 1){
				msg.what = 2268;
			}
			// This fallback catches the case where no branch above assigned a code.
			if(executeResult==null && msg.what == 0){
				msg.what = 2269;
			}
			LogUtil.debug(Tag, "[onPostExecute]msg.what:"+msg.what);
			if(mIsNotifyMsg){
				handler.sendMessage(msg);		
			}
		}
	}
	/**
	 * 创建多线程结束会议
	 */
	public class InitEndMeetTask extends AsyncTask<Context, Integer, ExecuteResult>{

		/**
		 * Same structure as the extension task; 2266 stops polling and leaves the screen, while
		 * 2267 shows the error text from the attached result.
		 */
		Message msg = new Message();
		private String mConfid;
		private String mToken;
		private boolean mIsNotifyMsg;
		
		public InitEndMeetTask(String confid,String token,boolean isNotifyMsg){
			mConfid = confid;
			mToken = token;
			mIsNotifyMsg = isNotifyMsg;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ExecuteResult doInBackground(Context... params) {
			EndMeetParam endMeetParam = new EndMeetParam(mConfid,mToken);
			ExecuteResult result = null;
			LogUtil.debug(Tag, "InitEndMeetTask.confid:" + mConfid);
			try {
				AppRunningCache.mAction = 26;
				result = HttpRequest.MeetEndHttp(endMeetParam);
				if(result.getResult() == 1){
					msg.what = 2266;
				}else{
					msg.what = 2267;
				}
			} catch (HttpHostConnectException ex) {
				ex.printStackTrace();
				msg.what = 2001;
			} catch (IOException ex) {
				ex.printStackTrace();
				msg.what = 2002;
			} catch (TokenNotValidException ex) {
				ex.printStackTrace();
				msg.what = 2267;
			} catch (Exception ex) {
				ex.printStackTrace();
				msg.what = 2232;
			}
			msg.obj = result;
			return result;
		}
		
		@Override
		protected void onPostExecute(ExecuteResult executeResult) {
			AppRunningCache.mAction = 0;
			// On success the result is non-null, so 2266 is posted with the ExecuteResult
			// attached; on failure msg.obj may be null, which the 2267 case guards against.
			if(executeResult!=null && executeResult.getResult() == 1){
				msg.what = 2266;
			}
			if(executeResult==null && msg.what == 0){
				msg.what = 2267;
			}
			LogUtil.debug(Tag, "[onPostExecute]msg.what:"+msg.what);
			if(mIsNotifyMsg){
				handler.sendMessage(msg);		
			}
		}
	}
	
	
	
	/***********************************功能函数***************************************************/
	/**
	 * 点击事件的响应函数
	 * @param view
	 */
	public void performOnClick(View view){
		// Dispatches layout click handlers by view id; ids not listed are ignored.
		switch(view.getId()){
			case R.id.start_meeting://开始会议
				startMeeting();
				break;
			case R.id.add_member://邀请会议成员
				// A conference id of 0 counts as no meeting; the host test then reads
				// AppRunningCache.mConfInfo, not confInfo.
				if(confInfo != null && confInfo.getUiConfId() != 0){
					if(isConfHost()){
						showInviteMemMenu(view);
					}
				} else {
					Toast.makeText(mActivity, "当前没有会议", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.refreshMeeting:
				// Value 8 means the conference id comes from AppRunningCache.mConfInfo, which
				// onResume normally resets after the first resume, so later taps use confInfo.
				if(AppRunningCache.contactIntentActivity == 8){
					// 查询会议成员
					executeQueryMeetingMemberTask(String.valueOf(AppRunningCache.mConfInfo.getUiConfId()),AppRunningCache.getLoginUser().getToken());
				}else{
					if(confInfo != null){
						if(confInfo != null && confInfo.getUiConfId() != 0){
							// 查询会议成员
							executeQueryMeetingMemberTask(String.valueOf(confInfo.getUiConfId()),AppRunningCache.getLoginUser().getToken());
						}
					}
				}
				break;
			case R.id.prolongMeeting:
				// Extending and ending share the same gates: a conference with a non-zero id, then
				// a host check that shows its own toast when it fails.
				if(confInfo != null){
					if(confInfo != null && confInfo.getUiConfId() != 0){
						if(isConfHost()){
							showProlongDialog();
						}
					}else {
						Toast.makeText(mActivity, "当前没有会议", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(mActivity, "当前没有会议", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.end_meeting://结束会议
				if(confInfo != null){
					if(confInfo != null && confInfo.getUiConfId() != 0){
						if(isConfHost()){
							endMeeting();
						}
					}else {
						Toast.makeText(mActivity, "当前没有会议", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(mActivity, "当前没有会议", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
	
	/**
	 * 开始会议
	 */
	private synchronized void startMeeting(){
		//开始会议
		if(roomFlipper.getCurrentView().getId() == R.id.meeting_before){
			// Only the pre-start view creates a meeting; from other views this method just refills
			// the header from mConferenceInfo.
			ArrayList<TMember> list = (ArrayList<TMember>)MeetingBeforeAddContactsCache.getInstance().getMemebersOfRoom();
			//本地会议
			ConfInfo conf = AppRunningCache.mConfInfo;
			String confSubject = conf.szConfTitle;
			int iDuration = conf.uiDuration;
			// A duration of zero or less defaults to 60 minutes.
			if(iDuration<=0){
				iDuration = Integer.parseInt("60");
			}
			String confStartTime = "";
			int confType = 3;
			boolean bSelfJoin = true;
			LogUtil.debug(Tag, "[startMeeting] list:"+list.size());
			
			// 发送信令服务器
			// 创建服务器会议
			createNewMeeting(confSubject,iDuration,confStartTime,confType,list,bSelfJoin);
			
			JsonUtil.ArrayListToJson(list);
			// Start time and member list for the request are read from
			// AppRunningCache.confstarttime and confmember, not from the local confStartTime.
			executeMeetingTask(String.valueOf(iDuration),AppRunningCache.confstarttime,AppRunningCache.confmember,confSubject,AppRunningCache.getLoginUser().getToken());
			// 1104 matches no branch in reloadMeetingRoom, so the next onStart only rebuilds the
			// adapter; both waiting caches are then emptied because their members are now in the
			// create request.
			AppRunningCache.mHandleMsg = 1104;
			//离开房间状态下添加 创建会议参会人员缓存初始化
			WaitingMeetingAddContactsCache.getInstance().emptyRoom();
			//离开房间状态下  给创建会议参会人员缓存初始化
			InitMeetingBeforeAddContactsCache.getInstance().emptyRoom();
		}
		// Runs on every call, including the case where no meeting was created.
		initMeetingInfo();
	}
	
	/**
	 * 结束会议
	 */
	private void endMeeting(){
		// Asks for confirmation; only the positive button sends the end request.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要结束会议吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				reqCancelMeeting();
			}
		});
		// The empty listener just lets the dialog close.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		builder.create().show();
	}
	
	/**
	 * 结束会议
	 */
	private void reqCancelMeeting(){
		// Uses the id in AppRunningCache.mConfInfo, which the 2262 case keeps equal to confInfo.
		executeEndMeetTask(String.valueOf(AppRunningCache.mConfInfo.getUiConfId()), AppRunningCache.getLoginUser().getToken());
	}
	
	private void showProlongDialog(){
		// Builds the extension dialog from minutes elapsed since the conference start time and the
		// totals already added, allowing a total length of up to 180 minutes.
		AlertDialog.Builder customDia = new AlertDialog.Builder(this);
		View viewDia = LayoutInflater.from(this).inflate(R.layout.meeting_prolong_pc,null);
		customDia.setTitle("延长会议时间");
		customDia.setView(viewDia);
		final TextView tv_comlete = (TextView)viewDia.findViewById(R.id.tv_complete_minutes);
		final TextView tv_remain = (TextView)viewDia.findViewById(R.id.tv_remain_minutes);
		final TextView tv_perlong = (TextView)viewDia.findViewById(R.id.input_perlong_minutes);
		final EditText diaInput = (EditText)viewDia.findViewById(R.id.prolong_edittext);
		
		// Without a conference, or with id 0, only a hint is shown.
		if(confInfo != null && confInfo.getUiConfId() != 0 ){
			LogUtil.debug(Tag, "初始化延长时间对话框...");
			int confType = confInfo.getUcConfType();
			// Both times are parsed with the same pattern so the interval is measured in whole
			// minutes from start to now.
			Date startDate = DateUtil.stringToDate(confInfo.getSzConfStartTime(), "yyyy-MM-dd HH:mm:ss");
			Date now = DateUtil.stringToDate(DateUtil.getDateTime(), "yyyy-MM-dd HH:mm:ss");
			LogUtil.debug(Tag, "the start-->" + startDate + ",the now-->" + now);
			long completeMinutes = DateUtil.getIntervalMinutes(startDate, now);
			
			// Once the start time has passed, the dialog treats the conference as type 1, so
			// appointment limits only apply before it starts.
			if(completeMinutes > 0){
				confType = 1;
			}
			
			// Example: a 60-minute meeting that started 20 minutes ago with 10 minutes already
			// added shows 20 done and 50 left, and allows 5 to 130 (180 - 40 - 10).
			remainMinutes = confInfo.getUiDuration() - completeMinutes;
			// 预约会议时小于入会时间则为剩余时间
			if(confType == 2){
				// Example: a 90-minute appointment not yet started with 30 minutes added shows 0
				// done and 120 left, and allows 5 to 60 (180 - 90 - 30).
				if(completeMinutes < 0){
					tv_comlete.setText(0+"");
					tv_remain.setText((confInfo.getUiDuration()+AppRunningCache.appointMeetingDelayMinutes)+"");
					// More than 175 minutes leaves less than the 5-minute minimum within 180, so
					// the dialog is not shown.
					if(confInfo.getUiDuration()+AppRunningCache.appointMeetingDelayMinutes>175){
						UIHintUtil.showParamMessage(mActivity, "剩余时间足够长，不需要延时");
						return;
					}else{
						tv_perlong.setText("分钟( 5~"+(180-confInfo.getUiDuration()-AppRunningCache.appointMeetingDelayMinutes)+")");						
					}
				}
			}else{
				// Elapsed minutes may be 0 here when the meeting has just started; remaining shows
				// the booked remainder plus extensions already made.
				tv_comlete.setText(String.valueOf(completeMinutes));
				tv_remain.setText(String.valueOf(remainMinutes+AppRunningCache.currentMeetingDelayMinutes));
				// Same 175-minute cutoff as the appointment branch, against the running remainder.
				if(remainMinutes+AppRunningCache.currentMeetingDelayMinutes>175){
					tv_perlong.setText("时长已足够");
					UIHintUtil.showParamMessage(mActivity, "剩余时间足够长，不需要延时");
					return;
				}else{
					tv_perlong.setText("分钟( 5~"+(180L-remainMinutes-AppRunningCache.currentMeetingDelayMinutes)+")");					
				}
			}
			
			// The confirm handler checks the input again, because the dialog accepts any text in
			// the edit field.
			customDia.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String strMinute = diaInput.getText().toString().trim();
					// An empty entry or a value below 5 shows a hint and sends nothing.
					if(strMinute.equals("")){
						UIHintUtil.showParamMessage(mActivity, "请输入延长时长");
						return;
					}else if(Integer.parseInt(strMinute)<5){
						UIHintUtil.showParamMessage(mActivity, "不能小于5分钟");
						return;
					}
					int iMinute = Integer.parseInt(strMinute);
					
					if(confInfo != null ){
						// Validation reads the type from confInfo again rather than the local
						// confType adjusted above, and the non-appointment limit uses the static
						// remainMinutes set when the dialog opened.
						if(confInfo.getUcConfType() == 2){
							if(iMinute <= 0 || iMinute > 180-confInfo.getUiDuration()-AppRunningCache.appointMeetingDelayMinutes ){
								UIHintUtil.showParamMessage(mActivity, "会议总时长不能超过180分钟");
								return;
							}
						}else if(iMinute <= 0 || iMinute > 180L-remainMinutes-AppRunningCache.currentMeetingDelayMinutes ){
							UIHintUtil.showParamMessage(mActivity, "会议总时长不能超过180分钟");
							return;
						}
					}
					// 为信令返回 提示做准备返回
					AppRunningCache.currentMeetingRemainMinutes = remainMinutes;
					// The single extension is stored by type so the 2268 case adds it to the
					// matching running total.
					if(confInfo.getUcConfType() == 2){
						AppRunningCache.appointMeetingOneTimeDelayMinutes = Integer.parseInt(strMinute);
					}else{
						AppRunningCache.currentMeetingOneTimeDelayMinutes = Integer.parseInt(strMinute);
					}
					
					// 发送延长会议时间信令
					if(AppRunningCache.contactIntentActivity == 8){
						// Value 8 selects the conference id from AppRunningCache.mConfInfo;
						// otherwise confInfo supplies it.
						executeMeetdelayTask(String.valueOf(AppRunningCache.mConfInfo.getUiConfId()),AppRunningCache.getLoginUser().getToken(),strMinute);
					}else{
						if(confInfo != null){
							executeMeetdelayTask(String.valueOf(confInfo.getUiConfId()),AppRunningCache.getLoginUser().getToken(),strMinute);
						}
					}
				}
				
			});
			customDia.create().show();
		} else {
			UIHintUtil.showParamMessage(mActivity, "当前没有会议可延时");
		}
	}
	
	/**
	 * Ends the progress timer of the base activity and closes its progress display.
	 */
	protected void processFinish() {
		LogUtil.debug(Tag, "processFinish");
		super.timerOnFinish();
		closeProceedProgress();
	}

	
	/**
	 * 创建菜单
	 * @param view
	 * @return
	 */
	public boolean showInviteMemMenu(View view){
		// Works as a toggle: if a menu was showing, hideLeftMenu closes it and nothing new opens,
		// so only one popup exists at a time.
		boolean result = false;
		//保证只显示一个menu;
		if(hideLeftMenu()){
			result = false;
		}else{
			LinearLayout leftLayout = (LinearLayout) getLayoutInflater().inflate(
					R.layout.menu_list, null);
			// Any touch on the menu's own layout closes it, and returning false lets the touch
			// continue to the list.
			leftLayout.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					hideLeftMenu();
					return false;
				}
			});
			ListView list = (ListView) leftLayout.findViewById(R.id.item_list);

			// The string array supplies the labels and the two drawables supply icons, matched by
			// position in PopupAdapter.
			String[] data = getResources().getStringArray(R.array.menu_item);
			int[] res = new int[] { R.drawable.meeting_customer_add_member,R.drawable.meeting_add_memeber_from_contact};

			list.setAdapter(new PopupAdapter(this, data, res,
					R.layout.menu_item, R.id.item_image, R.id.item_text));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					hideLeftMenu();
					LogUtil.debug(Tag, "position:"+position+",id:"+id);
					switch (position) {
						case 0:
							// Position 0 opens the keypad with an empty number; addAction tells
							// onKeyDown not to clear the waiting caches.
							addAction = true;
							

							txtPhoneDial.setText("");
							keyboardPanel.setVisibility(View.VISIBLE);
							break;
						case 1:
							// Position 1 records which view was showing, so the contacts screen
							// and later reloadMeetingRoom know where to add the picked members.
							setContactIntentActivity();
							//清理其它地方进入通讯录时 会议的临时记录缓存
							MeetingAddContactsCache.getInstance().emptyRoom();
							Intent intent = new Intent(mActivity,ContactsMainListActivity.class);
							startActivity(intent);
							break;
						default:
							break;
					}
				}
			});

			// Menu and back keys pressed while the list has focus close the popup instead of
			// reaching the activity.
			list.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						switch (keyCode) {
						case KeyEvent.KEYCODE_MENU:
							return hideLeftMenu();
						case KeyEvent.KEYCODE_BACK:
							return hideLeftMenu();
						}
					}
					return false;
				}
			});

			// Fixed at half the screen width. Example: 1080 pixels wide gives a 540-pixel popup
			// shifted 270 pixels right of the anchor's left edge.
			mLeftMenu = new PopupWindow(leftLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			
			DisplayMetrics dm = new DisplayMetrics();   
			getWindowManager().getDefaultDisplay().getMetrics(dm);  
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			mLeftMenu.setWidth(width/2);

			LogUtil.debug(Tag, "[showInviteMemMenu] width:"+width+",height:"+height+",mLeftMenu.getWidth():"+mLeftMenu.getWidth());
			// 需要设置一下此参数，点击外边可消失
			mLeftMenu.setFocusable(true);
			// 设置点击menu以外其他地方以及返回键退出
			mLeftMenu.setOutsideTouchable(true);
			int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			int dialgoWidth = mLeftMenu.getWidth();
			mLeftMenu.showAsDropDown(view, (screenWidth - dialgoWidth) / 2, 0);

			result = true;	
		}
		return result;
		
	}	
	
	//##############拨号盘################
	public void onDialPhone(View view) {
		// The star key appends a dash; each key rewrites the whole trimmed text.
		String phone = txtPhoneDial.getText().toString().trim();
		LogUtil.debug(Tag, "phone:"+phone);
		switch (view.getId()) {
		case R.id.button_1:
			phone += "1";
			txtPhoneDial.setText(phone);
			break;
		case R.id.button_2:
			phone += "2";
			txtPhoneDial.setText(phone);
			break;
		case R.id.button_3:
			phone += "3";
			txtPhoneDial.setText(phone);
			break;
		case R.id.button_4:
			phone += "4";
			txtPhoneDial.setText(phone);
			break;
		case R.id.button_5:
			phone += "5";
			txtPhoneDial.setText(phone);
			break;
		case R.id.button_6:
			phone += "6";
			txtPhoneDial.setText(phone);
			break;
		case R.id.button_7:
			phone += "7";
			txtPhoneDial.setText(phone);
			break;
		case R.id.button_8:
			phone += "8";
			txtPhoneDial.setText(phone);
			break;
		case R.id.button_9:
			phone += "9";
			txtPhoneDial.setText(phone);
			break;
		case R.id.button_star:
			phone += "-";
			txtPhoneDial.setText(phone);
			break;
		case R.id.button_0:
			phone += "0";
			txtPhoneDial.setText(phone);
			break;
		case R.id.button_add_phone_num:
			String phoneNum=txtPhoneDial.getText().toString().trim();
			// Empty input shows a hint; numbers that fail StringUtil.isCallbackPhone show the
			// invalid-number hint and nothing is added.
			if(phoneNum.equals("") ){
				Toast.makeText(mActivity,"请输入电话号码" , Toast.LENGTH_LONG).show();
			}else if(StringUtil.isCallbackPhone(phoneNum)){
				
				Toast.makeText(mActivity,"您添加的电话号码是 "+phoneNum , Toast.LENGTH_LONG).show();
				keyboardPanel.setVisibility(View.GONE);
				// The typed number is used both as name and phone, and it replaces whatever the
				// two add-contact caches held.
				TMember tMember = new TMember(phoneNum,phoneNum);
				//清理其它地方进入通讯录时 会议的临时记录缓存
				MeetingAddContactsCache.getInstance().emptyRoom();
				MeetingAddContactsCache.getInstance().addMemeberIntoRoom(tMember);
				//添加操作取消时需要根据此缓存删除刚添加的参会人
				WaitingMeetingAddContactsCache.getInstance().emptyRoom();
				WaitingMeetingAddContactsCache.getInstance().addMemeberIntoRoom(tMember);
				
				// mHandleMsg is set for the current view so reloadMeetingRoom runs the matching
				// branch at once instead of waiting for onStart.
				setContactHandleMsg();
				reloadMeetingRoom();
				// In the running view a number already listed by the last query is reported and
				// not invited again.
				if(roomFlipper.getCurrentView().getId() == R.id.meeting_running && mConfMemberList.size()>0 ){
					for(ConfMemberList confMember:mConfMemberList){
						if(phoneNum.equals(confMember.getPhone())){
							LogUtil.debug(Tag, phoneNum+"已在会议中");
							Toast.makeText(mActivity, phoneNum+"已在会议中", Toast.LENGTH_SHORT).show();
							// 已在会议中则不再邀请
							return;
						}
					}
				}
				// Only the running view invites directly here; the pre-start view keeps the number
				// for startMeeting, and the appointment view was already invited through
				// reloadMeetingRoom.
				if(roomFlipper.getCurrentView().getId() == R.id.meeting_running){
					executeMeetinviteTask(String.valueOf(AppRunningCache.mConfInfo.getUiConfId()),AppRunningCache.getLoginUser().getToken(),
							phoneNum, AppRunningCache.getContactNameByPhone(phoneNum));
				}
			}else{
				Toast.makeText(mActivity, getResources().getString(R.string.input_valid_phone_number), Toast.LENGTH_LONG).show();
			}
			
			break;
		default:
			break;
		}
		
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press of a key repeat is handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Back without keypad entry drops members queued for the pre-start view, so they are
			// not added on the next onStart.
			if(!addAction){
				WaitingMeetingAddContactsCache.getInstance().emptyRoom();
				InitMeetingBeforeAddContactsCache.getInstance().emptyRoom();
			}
			// 1104 leaves reloadMeetingRoom with no add branch to run.
			AppRunningCache.mHandleMsg=1104;
			// While the keypad is open, back only hides it; the base handler is not called, so the
			// activity stays open.
			if(keyboardPanel.getVisibility()==View.VISIBLE){
				keyboardPanel.setVisibility(View.GONE);
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret;
		int fy = (int) event.getY();
		// A touch above the keypad's top edge closes the open keypad and the event is not passed
		// to the base class.
		if(keyboardPanel.getVisibility()==View.VISIBLE && fy < keyboardPanel.getTop()){
			keyboardPanel.setVisibility(View.GONE);
			ret=false;
		}else{
			ret=super.onTouchEvent(event);
			
		}
		return ret;
	}
	
	private void setContactIntentActivity(){
		// Maps the visible view to the value the contacts screen reads: 12 for pre-start, 11 for
		// running, 13 for appointment; the pre-start view also sets 1106 so the current list
		// adapter is kept.
		int flipperViewId = roomFlipper.getCurrentView().getId();
		if(flipperViewId == R.id.meeting_before){
			AppRunningCache.contactIntentActivity = 12;
			AppRunningCache.mHandleMsg =1106;
		}else if(flipperViewId == R.id.meeting_running){
			AppRunningCache.contactIntentActivity = 11;
		}else if(flipperViewId == R.id.meeting_appoint){
			AppRunningCache.contactIntentActivity = 13;
		}
		LogUtil.debug(Tag, "setContactIntentActivity.flipperViewId:"+flipperViewId+
				",AppRunningCache.mHandleMsg:"+AppRunningCache.mHandleMsg+",AppRunningCache.contactIntentActivity:"+AppRunningCache.contactIntentActivity);
	}
	
	private void setContactHandleMsg(){
		// Maps the visible view to the reload branch: 1101 pre-start, 1100 running, 1102
		// appointment; any other view leaves mHandleMsg unchanged.
		int flipperViewId = roomFlipper.getCurrentView().getId();
		if(flipperViewId == R.id.meeting_before){
			AppRunningCache.mHandleMsg =1101;
		}else if(flipperViewId == R.id.meeting_running){
			AppRunningCache.mHandleMsg =1100;
		}else if(flipperViewId == R.id.meeting_appoint){
			AppRunningCache.mHandleMsg =1102;
		}
		LogUtil.debug(Tag, "setContactHandleMsg.flipperViewId:"+flipperViewId+
				",AppRunningCache.mHandleMsg:"+AppRunningCache.mHandleMsg);
		
	}
	
	/**
	 * 添加联系人界面是判断是否是会议创建者
	 * @return
	 */
	private boolean isConfHost(){
		// Decided by ConfUtil.isConfHost on AppRunningCache.mConfInfo; a non-host gets a toast and
		// false.
		boolean isHost = true;
		LogUtil.debug(Tag, "loginUser.userid:"+AppRunningCache.getLoginUser().getUserid()+
				",confInfo.userid:"+AppRunningCache.mConfInfo.getSzUserId());
		if(!ConfUtil.isConfHost(AppRunningCache.mConfInfo)){
			Toast.makeText(mActivity, "只有会议主持人才有该权限 ", Toast.LENGTH_LONG).show();
			isHost = false;
		}
		LogUtil.debug(Tag, "[isConfHost] isHost:"+isHost);
		return isHost;
	}

}
