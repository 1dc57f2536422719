/*
 * Lets the user pick up to ten local contacts for a new meeting and then creates that meeting on
 * the server. Selections live in shared singleton caches; the Start Meeting button is enabled from
 * a selected count passed to reloadStartMeetingBtn. Tapping Start Meeting sets roles on the
 * members, stores the meeting settings in AppRunningCache and runs InitMeetingTask. The task calls
 * HttpRequest.MeetingHttp on a background thread and reports back with a message code (2262
 * success, 2263 failure, 2001 connection error), which the handler built in onCreate turns into
 * toasts, resets and navigation. The floating letter view is added to the window in initDialog and
 * removed in onDestroy.
 */
package com.evlavel.mobile.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.app.sort.ContactSortComparator;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.cache.ContactCloudChoosedCache;
import com.evlavel.mobile.cache.ContactCompanyChoosedCache;
import com.evlavel.mobile.cache.ContactLocalChoosedCache;
import com.evlavel.mobile.cache.MeetingAddContactsCache;
import com.evlavel.mobile.cache.MeetingAddContactsCacheBefore;
import com.evlavel.mobile.cache.WaitingMeetingAddContactsCache;
import com.evlavel.mobile.exception.TokenNotValidException;
import com.evlavel.mobile.http.synergy.entity.ConfInfo;
import com.evlavel.mobile.http.synergy.entity.ConfInfoResult;
import com.evlavel.mobile.http.synergy.httpmethod.HttpRequest;
import com.evlavel.mobile.http.synergy.param.MeetingParam;
import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.ui.adapter.MeethingMemberAdapter;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.JsonUtil;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.utils.AddMeetingMemberEditText;
import com.evlavel.mobile.ui.utils.MyQuickAlphabeticBar;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 添加会议成员页面
 */
public class AddMeetingMemberActivity extends WidgetActivity{


	/**
	 * Log tag used by timerOnFinish, reloadStartMeetingBtn and the background task.
	 */
	private String Tag="AddMeetingMemberActivity";
	
	protected Button startMeeting;	//发起会议按钮
	/**
	 * Each showDialog call creates a new dialog here, so dismissDialog closes only the latest one
	 * and does nothing if none was ever shown.
	 */
	private ProgressDialog dialog;
	/** 额外加入参会人员列表的联系人 */
	private static List<TContact>  tmpContact =null;
	/**
	 * Not part of the layout: initDialog attaches it straight to the WindowManager, which is why
	 * onDestroy must remove it.
	 */
	protected TextView mDialogText;	//选中某个字母滚动列表要显示的内容
	private MeethingMemberAdapter meetingMemberAdapter =null;
	/**
	 * Written on InitMeetingTask's background thread before it sends 2262, then read on the main
	 * thread by the 2262 case.
	 */
	private ConfInfo confInfo;	//创建的会议
	protected int member_num;	//加入会议的人数
	
	private AddMeetingMemberEditText searchEditText ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_meeting_member);
		initContentView();
		// Emptying the selection caches here means the screen never starts with a selection left
		// over from an earlier visit.
		clearMeetingMemberRoom();
		// Set after initContentView; the row click listener reads mActivity only when a row is
		// tapped, by which time it is assigned.
		mActivity = this;
		handler =new ActivityHandler(mActivity) {
			
			public void handleMessage(Message msg) {
				int message = msg.what ;
				switch (message) {

				 // Both 209 and 26 end the timer through timerOnFinish, which also closes the
				 // progress view; 26 also shows the network error.
				 case 209://接口返回写入数据库成功   
					timerOnFinish();
					break;
					
				case 26://网络异常
					String strNotify="网络异常";
					timerOnFinish();
					showErrorMessage(message,strNotify);
					break;
				case 2262://创建会议成功,并通知服务器通话记录
					dismissDialog();
					// On success, the conference is stored globally and the call log request is
					// sent before the selection caches are emptied. The checkboxes are reloaded,
					// the button is reset to "(0)" and disabled, and the room info screen is
					// opened.
					if(confInfo!=null){
						AppRunningCache.mConfInfo = confInfo;
						addCallogToDBHttp(AppRunningCache.mConfInfo,AppRunningCache.newMeetingMemList);	//通知服务器获通话记录
						Toast.makeText(mActivity, "创建会议成功" +
								"会议号："+"["+confInfo.getUiConfId()+"]", Toast.LENGTH_LONG).show();
						meetingMemberAdapter.reloadCheckBoxStatus();
						meetingMemberAdapter.notifyDataSetChanged();
						((AddMeetingMemberActivity)mActivity).setStartMeetingBtn(0, false);
						clearMeetingMemberRoom();
						Intent intent = new Intent(mActivity,MeetingRoomInfoActivity.class);
						startActivity(intent);
						
					}
					break;
				case 2001:
					dismissDialog();
					super.handleMessage(msg);
					break;
				case 2263://创建会议失败
					dismissDialog();
					Toast.makeText(mActivity, "创建会议失败", Toast.LENGTH_LONG).show();
					
					break;
					
				// Besides the toast, this records in the shared AppRunningCache.isHaveBalance flag
				// that the account lacks balance.
				case 312:
					Toast.makeText(mActivity, "创建会议失败[账户余额不足]", Toast.LENGTH_SHORT).show();
					AppRunningCache.isHaveBalance = false;
					break;
				default:
					super.handleMessage(msg);
				}
				
			}
		};
		
	}
	
	@Override
	protected void timerOnFinish() {
		LogUtil.debug(Tag, "timerOnFinish");
		super.timerOnFinish();
		closeProceedProgress();
	}

	private void initContentView(){
		
		startMeeting = (Button) findViewById(R.id.start_meeting_btn);
		searchEditText = (AddMeetingMemberEditText) findViewById(R.id.search_member);
		List<TContact> list = HomeActivity.getLocalPhoneList();
		ListView lv = (ListView) findViewById(R.id.add_meeting_member_list);
		// The search field and the alphabet bar use the same contact list as this adapter, and the
		// search field notifies the adapter of text changes.
		meetingMemberAdapter = 	new MeethingMemberAdapter(this, list);
		searchEditText.registTextChangedListener(meetingMemberAdapter);//给搜索框注册字符改变监听
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// When the whole row is tapped, the checkbox image inside it is looked up, so the
				// selected state is always read from the checkbox.
				if(!(view instanceof CheckBox)){
					view = view.findViewById(R.id.img_checkbox); //点击行方法
				}
				
				// Applies the ten-member cap. With 10 already chosen, tapping an unselected row
				// shows the toast and returns, while tapping a selected row still goes through, so
				// deselecting is always possible.
				int number = ContactLocalChoosedCache.getInstance().getMemebersOfRoom().size();
				//如果当前未选中并且人数已经是10个
				if(!view.isSelected() && number == 10){
					Toast.makeText(mActivity, "最多选择10人参加会议", Toast.LENGTH_SHORT).show();
					return ;
				}				
				meetingMemberAdapter.doClick(view, (TContact) parent.getItemAtPosition(position));
				meetingMemberAdapter.notifyDataSetChanged();
			}
		});
		lv.setAdapter(meetingMemberAdapter);
		
		//为列表添加快速选择
		initDialog(getWindowManager());
		// The bar receives the list to index, the ListView to scroll and the overlay TextView in
		// which it shows the current letter.
		MyQuickAlphabeticBar alphaBar = (MyQuickAlphabeticBar)findViewById(R.id.fast_scroller);
		alphaBar.setLists(list);
		alphaBar.setListView(lv);
		alphaBar.setTextView(mDialogText);
		
	}
	/**
	 * 获取所有参会人员
	 * @return
	 */
	public static List<TContact> getAllMeetingMember(){
		// Appends the extra contacts to the list returned by getLocalPhoneList and re-sorts it
		// with ContactSortComparator; when tmpContact is null, the list is returned as it came.
		List<TContact> all = HomeActivity.getLocalPhoneList();
		if(tmpContact !=null){
			all.addAll(tmpContact);
			ContactSortComparator comparator = new ContactSortComparator();
			Collections.sort(all, comparator);//联系人排序	
		}
		return all;
	}
	private void initDialog(WindowManager wm){
		
		mDialogText = (TextView) View.inflate(this, R.layout.dialog_textview, null);
		mDialogText.setVisibility(View.INVISIBLE);
		// The overlay is centred, not focusable and not touchable, so touches pass through to the
		// list below; it starts invisible until the alphabet bar shows it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|  WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.CENTER; 
		wm.addView(mDialogText, lp);
	}
	
	public void performOnClick(View view) {
		switch (view.getId()) {

		case R.id.add_customer_member:  //添加会议成员
			// Enters search mode. The add button becoming GONE is the flag that the back button
			// and onBackPressed check to tell search mode apart.
			view.setVisibility(View.GONE);
			TextView title = (TextView) findViewById(R.id.head_title);
			title.setVisibility(View.GONE);
			AddMeetingMemberEditText searchEditText = (AddMeetingMemberEditText) findViewById(R.id.search_member);
			searchEditText.setVisibility(View.VISIBLE);
			// Puts the caret after any existing text, then gives the field focus and opens the
			// soft keyboard.
			searchEditText.setSelection(searchEditText.getText().toString().length());
			searchEditText.setFocusable(true);
			searchEditText.setFocusableInTouchMode(true);
			
			searchEditText.requestFocus();
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.showSoftInput(searchEditText, 0);
			break;
		case R.id.head_title_back://返回
			ImageButton addBtn = (ImageButton) findViewById(R.id.add_customer_member); //添加成员按钮
			if(addBtn.getVisibility()==View.GONE){//如果添加成员按钮已经隐藏,说明当前正在显示搜索框
				TextView tilte =  (TextView) findViewById(R.id.head_title);
				AddMeetingMemberEditText edit =  (AddMeetingMemberEditText) findViewById(R.id.search_member);
				edit.	setVisibility(View.GONE);
				addBtn.setVisibility(View.VISIBLE);
				tilte.setVisibility(View.VISIBLE);
				
				//隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); 
				
				// Leaving search mode resets the adapter to the full merged contact list,
				// replacing whatever the search text had changed.
				meetingMemberAdapter.setmDatas(getAllMeetingMember());
			}else{
				// Leaving the screen empties all selection caches so the next visit starts clean.
				clearMeetingMemberRoom();
				finish();	
			}
			
			
			break;
		case R.id.start_meeting_btn://发起会议
			// The enabled state comes from reloadStartMeetingBtn, which allows only 1 to 10
			// selected members.
			boolean canStart = startMeeting.isEnabled();
			if(canStart){
				
				// Every meeting started here gets the fixed topic, a 60-minute maximum and an
				// empty start time.
				String		confSubject = "新会议";//话题
				String		max = "60";
				Integer maxMin = Integer.parseInt(max);
				String      confStartTime ="";
				
				// The cast requires getMemebersOfRoom to return an ArrayList. A member whose phone
				// number matches the logged-in user gets role 2, and everyone else gets role 0.
				ArrayList<TMember> linkList = (ArrayList<TMember>) MeetingAddContactsCache.getInstance().getMemebersOfRoom();
				Iterator<TMember> iterator = linkList.iterator();
				boolean containMe = false;
				while (iterator.hasNext()) {
					TMember tMember = (TMember) iterator.next();
					if(tMember.getPhoneNum().equals(AppRunningCache.mLoginUser.getMobilePhone()))
					{
						containMe = true;
						tMember.setRole(2);
					}
					else
					{
						tMember.setRole(0);
					}
				}
				
				// The user is added as role 2 when missing. Example: with A and B selected and the
				// user absent, the list becomes A (0), B (0), user (2).
				if(!containMe)
				{
					String name =AppRunningCache.getLoginUser().getUsername();
					String phoneNum =AppRunningCache.getLoginUser().getMobilePhone();
					TMember member = new TMember(name,phoneNum);
					member.setRole(2);
					linkList.add(member);
				}
				// The 2262 handler saves the meeting to the call log from newMeetingMemList.
				createNewMeeting(confSubject, maxMin, confStartTime, 1, linkList, false);
				String jsonString = "[]";
				jsonString = JsonUtil.ArrayListToJson(linkList);
					
				// Stored globally before the request; mConfInfo is reset to null so the previous
				// conference is not visible until the 2262 case sets the new one.
				AppRunningCache.duration = max; //点击发起会议后.最大通话时间并持有存储.
				AppRunningCache.conftitle = confSubject;	//点击发起会议后.正在进行的会议的话题并持有存储.
				AppRunningCache.confstarttime = confStartTime;
				AppRunningCache.mConfInfo = null;
					// The request's member data comes from AppRunningCache.confmember. The dialog
					// is shown after the task starts, and the result arrives only as a handler
					// message.
					new InitMeetingTask(AppRunningCache.duration,confStartTime, AppRunningCache.confmember, confSubject, 
							AppRunningCache.getLoginUser().getToken()).execute("create");
					showDialog();
					
			}
			break;
		}
	}

	private void showDialog() {
		
		dialog = new ProgressDialog(mActivity);
		// Cancelling only dismisses the dialog; the task keeps running and its message is still
		// handled.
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
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	@Override
	public void onBackPressed() {
		ImageButton addBtn = (ImageButton) findViewById(R.id.add_customer_member); //添加成员按钮
		// In search mode, the back key reuses the head_title_back click path to leave search
		// instead of closing the screen.
		if(addBtn.getVisibility()==View.GONE){
			Button back = (Button) findViewById(R.id.head_title_back);
			back.callOnClick();
		}else{
			clearMeetingMemberRoom();
			super.onBackPressed();
		}
	}
	
	//清空所有已选联系人的缓存
	private void clearMeetingMemberRoom(){
		
		// Empties all six selection caches; the same method runs on create, on leaving the screen
		// and after a successful create.
		MeetingAddContactsCache.getInstance().emptyRoom();
		MeetingAddContactsCacheBefore.getInstance().emptyRoom();
		WaitingMeetingAddContactsCache.getInstance().emptyRoom();
		ContactLocalChoosedCache.getInstance().emptyRoom();
		ContactCloudChoosedCache.getInstance().emptyRoom();
		ContactCompanyChoosedCache.getInstance().emptyRoom();
	}
	@Override
	protected void onResume() {
		
		super.onResume();
		
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onDestroy() {
		// Removes the overlay added in initDialog; it is attached to the window, not to the
		// layout, so it is not removed with the activity's views.
		getWindowManager().removeView(mDialogText);
		super.onDestroy();
	}
	
	/**
	 * 重新加载发起会议 的number
	 * @param number 选中人的人数
	 */
	public void reloadStartMeetingBtn(int number){
		
		LogUtil.debug(Tag, "reload btn="+number);
		// A negative count is clamped to 0, and only 1 to 10 enables the button. Example: 11 shows
		// "(11)" and is disabled, while -1 shows "(0)" and is disabled.
		if(number<0){
			number=0;
		}
		
		boolean isEnable = true;
		if(number>10||number ==0){
			isEnable = false;
		}
		
		setStartMeetingBtn(number,isEnable);
	}
	public void setStartMeetingBtn(int num,boolean isEnable){
		startMeeting.setEnabled(isEnable);
		startMeeting.setText("发起会议("+num+")");
	}
	
	
	/**
	 *  创建 会议  连接线程
	 */
	private class InitMeetingTask extends AsyncTask<String,Integer,ConfInfo>{

		private ConfInfoResult info;
		/**
		 * A single Message per task instance, filled in by whichever branch runs and sent once at
		 * the end.
		 */
		private Message msg = new Message();
		private String  mDuration ;
		private String  mConfmember;
		private String  mConfstarttime;
		private String  mConftitle;
		private String  mToken;
		
		public InitMeetingTask(String duration,String confstarttime,String confmember,String  conftitle,String token){

			mDuration  = duration;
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
		protected ConfInfo doInBackground(String... params) {

			MeetingParam mr =new MeetingParam(mDuration,mConfstarttime,mConfmember,mConftitle,mToken);
			LogUtil.debug(Tag, "InitMeetingTask.duration:"+mDuration+",confmember:"+mConfmember+
					",conftitle:"+mConftitle);
			
			try {
				// Marks the create action in the shared cache before the request is made.
				AppRunningCache.mAction= 26;//创建会议
				info = HttpRequest.MeetingHttp(mr);
				
				// A null response sends 2263 directly and returns, skipping the shared msg. A
				// result of 1 counts as success, and confInfo is set before 2262 is queued so the
				// handler can read it.
				if(info==null){
					handler.sendEmptyMessage(2263);
					return null;
				}else if(info !=null&&info.getExecuteResult().getResult()==1){	//创建会议
					confInfo =info.getConfInfo();
					LogUtil.debug(Tag, "InitMeetingTask.confInfo.getUiConfId():"+confInfo.getUiConfId());
					msg.what = 2262;
				}else{
					msg.what = 2263;
				}
			} catch (HttpHostConnectException e1) {
				e1.printStackTrace();
				// A connection failure sends 2001, which this handler uses to close the dialog
				// before passing it on to the base handler.
				msg.what = 2001;
			} catch(SocketTimeoutException e) {

				// A timeout behaves like a null response: 2263 is sent at once and the task
				// returns null.
				e.printStackTrace();
				handler.sendEmptyMessage(2263);	
				return null;
				
			}catch (IOException e) {
				e.printStackTrace();
				msg.what = 2263;
			} catch (TokenNotValidException e) {

				e.printStackTrace();
				msg.what = 2263;
			}catch(Exception e){
				e.printStackTrace();
				msg.what = 2263;
			}
			// Sends the code chosen above; a failure leaves confInfo as it was before the request.
			handler.sendMessage(msg);
			return confInfo;
		}
	}

}
