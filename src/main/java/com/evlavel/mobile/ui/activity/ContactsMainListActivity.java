/*
 * Shows the user's phone contacts in an alphabet-indexed list and cloud contacts grouped by
 * department in an expandable list, with two tabs switching a ViewFlipper between them. Both lists
 * read from static lists in AppRunningCache. Cloud entries are marked online from mUserOnlinemap,
 * which a background state query and the userStateCb callback fill. Selections live in the
 * per-source "Choosed" caches, and the adapter callbacks (isShowStart, isShowCloudStart) re-run
 * the checks that show, hide, enable or disable the bottom panels. The bottom buttons then dial
 * back, open a call pop-up, or copy the selection into NewMeetingContactsCache and route on
 * AppRunningCache.contactIntentActivity; onStart rebuilds both adapters, which
 * notifyReloadContacts and searchContactList rely on.
 */
package com.evlavel.mobile.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.evlavel.mobile.R;
import com.evlavel.mobile.api.APICaller;
import com.evlavel.mobile.app.MainApplication;
import com.evlavel.mobile.app.sort.ContactSortComparator;
import com.evlavel.mobile.app.sort.SortCloudDepartment;
import com.evlavel.mobile.app.sort.SortCompanyDepartment;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.cache.ContactCloudChoosedCache;
import com.evlavel.mobile.cache.ContactCompanyChoosedCache;
import com.evlavel.mobile.cache.ContactGroupChoosedCache;
import com.evlavel.mobile.cache.ContactLocalChoosedCache;
import com.evlavel.mobile.cache.MeetingAddContactsCache;
import com.evlavel.mobile.cache.MeetingAddContactsCacheBefore;
import com.evlavel.mobile.cache.NewMeetingContactsCache;
import com.evlavel.mobile.cache.WaitingMeetingAddContactsCache;
import com.evlavel.mobile.db.provider.CallbackProvider;
import com.evlavel.mobile.db.provider.LocalContactProvider;
import com.evlavel.mobile.spsclient.SpsManager;
import com.evlavel.mobile.target.TCallbackLog;
import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.target.TGroup;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.ui.adapter.BuddyCloudAdapter;
import com.evlavel.mobile.ui.adapter.MyContactBookAdapter;
import com.evlavel.mobile.ui.base.PublicActivity;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.DateUtil;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.utils.MyQuickAlphabeticBar;
import com.evlavel.mobile.ui.utils.SearchTextWatcher;
import com.evlavel.mobile.ui.utils.dialpad.PhoneAdapter;
import com.evlavel.mobile.ui.utils.dialpad.PhoneText;
import com.sps.core.SpsCoreException;
import com.sps.core.SpsUserOnlineState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 联系人主列表
 * 包含本地联系人和云端联系人
 */
public class ContactsMainListActivity extends PublicActivity implements
		MyContactBookAdapter.StartstartConferenceListener, BuddyCloudAdapter.StartstartCloudListener,
		SpsUserOnlineState, PhoneAdapter.ShowNotice {
	/**
	 * Log tag passed to every LogUtil.debug call in this activity.
	 */
	private String Tag = "ContactsMainListActivity";

	/**
	 * Tab indices compared against curTopIndex; onTabClicked only ever assigns LOCAL or CLOUD, so
	 * GROUP is only tested, in onStart and in performOnClick.
	 */
	private static int TOP_INDEX_GROUP = 0;
	private static int TOP_INDEX_LOCAL = 1;
	private static int TOP_INDEX_CLOUD = 2;

	private ListView localLv = null;
	private LinearLayout no_contact_record = null;
	/**
	 * Starts on the local tab, so notifyReloadContacts and searchContactList work on the phone
	 * list until the cloud tab is clicked.
	 */
	private int curTopIndex = TOP_INDEX_LOCAL;;
	/**
	 * Window manager that the letter overlay mDialogText was added to; onStop removes the overlay
	 * through it and onDestroy drops the reference.
	 */
	private WindowManager mWindowManager = null;
	private MyQuickAlphabeticBar alphabeticBar = null;
	private LinearLayout slidTabLayout = null;
	private Button btnLocal = null;
	private Button btnCloud = null;
	private ViewFlipper viewFlipper = null;
	private View searchView = null;
	private PhoneText searchTxt = null;
	private MyContactBookAdapter localPhoneAdapter = null;
	private BuddyCloudAdapter cloudAdapter = null;
	private ExpandableListView expandablelistviewCloud;
	/**
	 * Search text remembered separately for each tab; onTabClicked writes the saved string back
	 * into searchTxt when its tab is chosen again.
	 */
	private String searchLocalPhoneString = "";// 搜索本地通讯录
	private String searchCloudPhoneString = ""; // 搜索通讯录
	private LinearLayout disNetwork;

	/* 子菜单区域页签 */
	private View btnAddDial = null;// 加号按钮
	/* 本地通话记录底部栏 */
	private View startLocalConference = null;// 开始操作控制板
	private View addLocalContactToMeeting = null; // 开始发起会议
	private TextView addLocalContactToMeetingTv = null;// 开始发起会议文字描述
	private View callingbackContact = null; // 回拨操作控制板
	/* 云端联系人底部栏 */
	private View startCloudConference = null;// 开始操作控制板
	private View addCloudContactToMeeting = null; // 开始发起会议
	private TextView addCloudContactToMeetingTv = null;// 开始发起会议文字描述
	private View callCloudContact = null; // 回拨操作控制板
	/* 群组底部栏 */
	private View startCompanyContactConference = null;// 开始操作控制板
	private Button addCompanyContactToMeeting = null; // 开始发起会议
	private View callingCompanyContact = null; // 回拨操作控制板
	private Button p2pButton = null;

	private TextView mDialogText; // 字母提示弹出框
	/**
	 * Flipped by handler messages 1000 and 1001; while false, performClick shows a toast instead
	 * of placing any call from the pop-up menu.
	 */
	private boolean isConnected = true;

	/**
	 * Group position that the delayed cloud refresh re-expands after rebuilding the adapter; -1
	 * means no group is re-expanded.
	 */
	private int TmpGroupIndicator = -1;

	// 用来存储用户的在线状态
	private Map<String, Integer> mUserOnlinemap = new HashMap<String, Integer>();

	/**
	 * Debounce flag for runAction: 1 while a delayed rebuild is pending, back to 0 when the
	 * rebuild body finishes.
	 */
	int waitFreshExList = 0;

	// 延迟刷新云端联系人列表
	Runnable runAction = new Runnable() {
		@Override
		public void run() {
			// If runAction fires again within the 300 ms window, the flag is already 1 and the
			// call is dropped, so a burst of triggers gives one rebuild.
			if (waitFreshExList == 0) {
				waitFreshExList = 1;
				// Handler() binds to the Looper of the thread running runAction, so runAction must
				// run on a thread with a Looper; the delayed body touches views, so that thread
				// must be the UI thread.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// Same pipeline as initCloudContacts: department names in order of first
						// appearance, then one row of names and one row of phones per department,
						// as parallel ragged arrays.
						List<TContact> targetList = getCloudPhoneList();
						String[] dep = getDepartmentName(targetList);
						List<List<String>> nameLists = getNameIssysLists(dep,
								targetList);
						String[][] names = getNames(nameLists);
						List<List<String>> phoneLists = getPhoneIssysLists(dep,
								targetList);
						String[][] phones = getPhones(phoneLists);
						// Removes the default expand/collapse arrow drawn by ExpandableListView.
						expandablelistviewCloud.setGroupIndicator(null);
						// Reuses an existing adapter so setAdapter is called only once; otherwise
						// a new adapter is created and attached.
						if (cloudAdapter != null) {
							cloudAdapter.reloadOnlineState(mUserOnlinemap);
							cloudAdapter.setData(dep, names, phones);
							cloudAdapter.setContacts(targetList);
						} else {
							cloudAdapter = new BuddyCloudAdapter(ContactsMainListActivity.this);
							cloudAdapter.setData(dep, names, phones);
							cloudAdapter.setContacts(targetList);
							expandablelistviewCloud.setAdapter(cloudAdapter);
						}
						// refreshData comes after setData/setContacts so the list is redrawn from
						// the arrays just built.
						cloudAdapter.refreshData();
						if (TmpGroupIndicator != -1) {
							expandablelistviewCloud.expandGroup(TmpGroupIndicator);
						}
						waitFreshExList = 0;
					}
				}, 300);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before setContentView, or Android throws, so it
		// comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// getLayoutView is public and not final, so a subclass can supply a different layout as
		// long as it keeps the same view ids.
		setContentView(getLayoutView());
		initContentView();
		disNetwork = (LinearLayout) findViewById(R.id.disconnect_network_Layout);

		searchTxt = (PhoneText) this.findViewById(R.id.txt_search);
		searchTxt.registTextChangedListener(searchTxt);
		searchTxt.addTextChangedListener(new SearchTextWatcher(this));
		// The cursor stays hidden until a finger lifts on the field; onTouch returns false so the
		// EditText still gets its normal touch handling.
		searchTxt.setCursorVisible(false);

		searchTxt.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LogUtil.debug(Tag, "event.getAction():" + event.getAction());
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					searchTxt.setCursorVisible(false);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					searchTxt.setCursorVisible(true);
				}
				return false;
			}

		});

		// Tapping the "no network" banner opens the system wireless settings.
		disNetwork.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
						android.provider.Settings.ACTION_WIRELESS_SETTINGS));
			}
		});

		// 注册用户在线状态监听回调
		APICaller.setUserOnlineSateCb(this);
		// Takes a snapshot of AppRunningCache.cloudPhoneList as it is now; if the cloud list has
		// not been loaded yet, the snapshot is empty and no states are requested.
		getAllUserState();
	}

	public int getLayoutView() {
		return R.layout.contact_main_list;
	}

	/**
	 * Looks up the tab, panel and button views and builds the activity handler; onCreate calls it
	 * right after setContentView, since every findViewById here needs the inflated layout.
	 */
	private void initContentView() {
		viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
		searchView = (View) findViewById(R.id.search_contact_view);
		slidTabLayout = (LinearLayout) findViewById(R.id.slider_tab_top);
		btnLocal = (Button) findViewById(R.id.btn_phone_contacts);// 本地联系人
		btnCloud = (Button) findViewById(R.id.btn_clound_contacts);// 云端联系人
		no_contact_record = (LinearLayout) findViewById(R.id.no_contact_record);

		startLocalConference = findViewById(R.id.start_local_conference_panel);
		startCloudConference = findViewById(R.id.start_cloud_conference_panel);

		btnAddDial = findViewById(R.id.btn_add_dial);
		// 本地通讯录底部栏按钮
		addLocalContactToMeeting = findViewById(R.id.start_local_conference_btn);
		addLocalContactToMeetingTv = (TextView) findViewById(R.id.local_add_to_meeting_tv);
		callingbackContact = findViewById(R.id.calling_contact_btn);
		// 云联系人底部栏按钮
		addCloudContactToMeeting = findViewById(R.id.start_cloud_conference_btn);
		addCloudContactToMeetingTv = (TextView) findViewById(R.id.cloud_add_to_meeting_tv);
		callCloudContact = findViewById(R.id.call_cloud_contact_btn);

		// Both bottom panels start hidden; initLocalMobileControlPanel and
		// initCloudContactControlPanel show them only once their cache holds a selection.
		startLocalConference.setVisibility(View.GONE);
		startCloudConference.setVisibility(View.GONE);

		// mActivity and handler are inherited fields; onResume stores this handler in
		// WidgetActivity.mHandler.
		mActivity = this;
		handler = new ActivityHandler(mActivity) {
			@Override
			public void handleMessage(Message msg) {
				LogUtil.debug(Tag, "msg:" + msg.what);
				// 1000 hides the disconnect banner and marks the network as up, 1001 shows it and
				// marks it down, and 1105 rebuilds the current tab's list; any other code goes to
				// the ActivityHandler default.
				switch (msg.what) {
				case 1000:
					disNetwork.setVisibility(View.GONE);
					isConnected = true;
					break;
				case 1001:
					disNetwork.setVisibility(View.VISIBLE);
					isConnected = false;
					break;
				case 1105: // 重新加载联系人
					notifyReloadContacts();
					break;
				default:
					super.handleMessage(msg);
					break;
				}
			}
		};
	}

	/**
	 * 判断群组会议
	 */
	private void initLocalGroupStartConference() {
		// Group panel is shown only while the company selection cache has members. For example,
		// local 0, cloud 1, company 0 gives allCount 1 with companyCount not 1, so point-to-point
		// and call are disabled but add-to-meeting is enabled.
		LogUtil.debug(Tag, "initLocalGroupStartConference,"
				+ " ContactCompanyChoosedCache.getCountMembers():"
				+ ContactCompanyChoosedCache.getInstance().getCountMembers()
				+ " ContactCompanyChoosedCache.getCountMembers():"
				+ ContactCompanyChoosedCache.getInstance().getCountMembers());
		if (ContactCompanyChoosedCache.getInstance().getCountMembers() == 0) {
			startCompanyContactConference.setVisibility(View.GONE);
		} else {
			startCompanyContactConference.setVisibility(View.VISIBLE);
		}

		// 根据选中的联系人来确定主操作的可用性
		int localCount = ContactLocalChoosedCache.getInstance()
				.getCountMembers();
		int cloudCount = ContactCloudChoosedCache.getInstance()
				.getCountMembers();
		int companyCount = ContactCompanyChoosedCache.getInstance()
				.getCountMembers();

		// 目前无一人被选中
		int allCount = localCount + cloudCount + companyCount;
		// Counts are never negative, so the three branches (none, several, exactly one) cover
		// every case.
		if (allCount == 0) {
			addCompanyContactToMeeting.setEnabled(false);
			callingCompanyContact.setEnabled(false);
			p2pButton.setEnabled(false);
		} else if (allCount > 1) { // 超过一人被选中
			addCompanyContactToMeeting.setEnabled(true);
			callingCompanyContact.setEnabled(false);
			p2pButton.setEnabled(false);
		} else if (allCount == 1) { // 正好只有一个用户被选中，需要根据它的来源来确定
			if (companyCount == 1) { // 企业通讯录选中
				p2pButton.setEnabled(true);
				callingCompanyContact.setEnabled(true);
			} else { // 其他通讯录选中
				p2pButton.setEnabled(false);
				callingCompanyContact.setEnabled(false);
			}
			addCompanyContactToMeeting.setEnabled(true);
		}
		// 初始化按钮文字
		if (AppRunningCache.contactIntentActivity == 0) {
			addCompanyContactToMeeting.setText("创建会议");
		} else {
			addCompanyContactToMeeting.setText("添加到会议");
		}
	}

	/**
	 * 判断操作的可用性
	 */
	private void initStartConference() {
		// 判断本地
		initLocalMobileControlPanel();
		// 判断云端
		initCloudContactControlPanel();
	}

	/**
	 * 判断本地底部操作可用性
	 */
	private void initLocalMobileControlPanel() {
		// The local panel is visible while any local contact is selected. The callback button is
		// enabled only when exactly one contact is selected across all three caches and it is
		// local. For example, local 1 plus cloud 1 gives allCount 2, so the button shows the
		// disabled background.
		LogUtil.debug(Tag, "initLocalMobileControlPanel,"
				+ " ContactLocalChoosedCache.getCountMembers():"
				+ ContactLocalChoosedCache.getInstance().getCountMembers()
				+ " ContactLocalChoosedCache.getCountMembers():"
				+ ContactLocalChoosedCache.getInstance().getCountMembers());
		if (ContactLocalChoosedCache.getInstance().getCountMembers() == 0) {
			startLocalConference.setVisibility(View.GONE);
		} else {
			startLocalConference.setVisibility(View.VISIBLE);
		}

		// 根据选中的联系人来确定主操作的可用性
		int localCount = ContactLocalChoosedCache.getInstance()
				.getCountMembers();
		int cloudCount = ContactCloudChoosedCache.getInstance()
				.getCountMembers();
		int companyCount = ContactCompanyChoosedCache.getInstance()
				.getCountMembers();

		// 目前无一人被选中
		int allCount = localCount + cloudCount + companyCount;
		// Background and enabled state are set together each time, so the button always looks the
		// way it behaves.
		if (allCount == 0) {
			callingbackContact.setBackgroundResource(R.drawable.button_blue_disabled);
			callingbackContact.setEnabled(false);
		} else if (allCount > 1) { // 超过一人被选中
			callingbackContact.setBackgroundResource(R.drawable.button_blue_disabled);
			callingbackContact.setEnabled(false);
		} else if (allCount == 1) { // 正好只有一个用户被选中，需要根据它的来源来确定
			if (localCount == 1) { // 本地通讯录选中
				callingbackContact.setBackgroundResource(R.drawable.button_blue_bg);
				callingbackContact.setEnabled(true);
			} else { // 其他通讯录选中
				callingbackContact.setBackgroundResource(R.drawable.button_blue_disabled);
				callingbackContact.setEnabled(false);
			}
		}
		// 初始化按钮文字
		if (AppRunningCache.contactIntentActivity == 0) {
			addLocalContactToMeetingTv.setText("创建会议");
		} else {
			addLocalContactToMeetingTv.setText("添加到会议");
		}
	}

	/**
	 * 判断云端底部操作的可用性
	 */
	private void initCloudContactControlPanel() {
		// Same rules as the local panel, with the cloud cache as the source. The call button is
		// enabled only when the single selected contact across all caches is a cloud contact;
		// local 1 and cloud 0 gives allCount 1 with cloudCount 0, so it stays disabled.
		LogUtil.debug(Tag, "initCloudContactControlPanel,"
				+ " ContactCloudChoosedCache.getCountMembers():"
				+ ContactCloudChoosedCache.getInstance().getCountMembers()
				+ " ContactCloudChoosedCache.getCountMembers():"
				+ ContactCloudChoosedCache.getInstance().getCountMembers());
		if (ContactCloudChoosedCache.getInstance().getCountMembers() == 0) {
			startCloudConference.setVisibility(View.GONE);
		} else {
			startCloudConference.setVisibility(View.VISIBLE);
		}

		// 根据选中的联系人来确定主操作的可用性
		int localCount = ContactLocalChoosedCache.getInstance()
				.getCountMembers();
		int cloudCount = ContactCloudChoosedCache.getInstance()
				.getCountMembers();
		int companyCount = ContactCompanyChoosedCache.getInstance()
				.getCountMembers();

		// 目前无一人被选中
		int allCount = localCount + cloudCount + companyCount;
		if (allCount == 0) {
			callCloudContact.setBackgroundResource(R.drawable.button_blue_disabled);
			callCloudContact.setEnabled(false);
		} else if (allCount > 1) { // 超过一人被选中
			callCloudContact.setBackgroundResource(R.drawable.button_blue_disabled);
			callCloudContact.setEnabled(false);
		} else if (allCount == 1) { // 正好只有一个用户被选中，需要根据它的来源来确定
			if (cloudCount == 1) { // 云通讯录选中
				callCloudContact.setBackgroundResource(R.drawable.button_blue_bg);
				callCloudContact.setEnabled(true);
			} else { // 其他通讯录选中
				callCloudContact.setBackgroundResource(R.drawable.button_blue_disabled);
				callCloudContact.setEnabled(false);
			}
		}
		// 初始化按钮文字
		if (AppRunningCache.contactIntentActivity == 0) {
			addCloudContactToMeetingTv.setText("创建会议");
		} else {
			addCloudContactToMeetingTv.setText("添加到会议");
		}
	}

	/**
	 * 获取本地群组
	 * 
	 * @return
	 */
	public List<TGroup> getLocalGroupList() {
		// Needs a logged-in user, because the user id scopes the local group query.
		String userid = AppRunningCache.getLoginUser().getUserid();
		LocalContactProvider contactProvider = LocalContactProvider
				.getInstance(this);
		List<TGroup> list = contactProvider.queryLocalGroups(userid);
		LogUtil.debug(Tag, "[getLocalGroupList] list.size():" + list.size());
		return list;
	}

	/**
	 * get loacal phone list
	 * 
	 * @return
	 */
	public List<TContact> getLocalPhoneList() {
		// Loads phone contacts lazily on first use, when the cache is empty. It then sorts the
		// shared static list in place and returns that same list object, so callers that change it
		// also change the cache.
		if (AppRunningCache.localPhoneList.size() == 0) {
			AppRunningCache.loadLocalPhoneData(this);
		}
		ContactSortComparator comparator = new ContactSortComparator();
		Collections.sort(AppRunningCache.localPhoneList, comparator);
		return AppRunningCache.localPhoneList;
	}

	/**
	 * get cloud phone list
	 * 
	 * @return
	 */
	public List<TContact> getCloudPhoneList() {
		LogUtil.debug(Tag, "getCloudPhoneList AppRunningCache.cloudPhoneList.size():"
				+ AppRunningCache.cloudPhoneList.size()
				+ ",AppRunningCache.reLoadCloudContact:"
				+ AppRunningCache.reLoadCloudContact);
		// Reloads when the cache is empty or when reLoadCloudContact asks for it; the flag is
		// cleared after the load, so later calls reuse the cached list.
		if (AppRunningCache.cloudPhoneList.size() == 0
				|| AppRunningCache.reLoadCloudContact) {
			AppRunningCache.loadCloudPhoneData(this);
			AppRunningCache.reLoadCloudContact = false;
		}

		try {
			// First sorts the shared list by department, then builds a copy marked with online
			// state and re-sorts the copy with ContactSortComparator. The copy is what callers
			// get.
			SortCloudDepartment comparator = new SortCloudDepartment();
			Collections.sort(AppRunningCache.cloudPhoneList, comparator);

			if (null != mUserOnlinemap) {
				int len = AppRunningCache.cloudPhoneList.size();
				List<TContact> cList = new ArrayList<TContact>(len);
				for (int i = 0; i < len; i++) {
					TContact t = AppRunningCache.cloudPhoneList.get(i);
					String phoneNum = t.getPhoneNum();
					// States are keyed by phone number, and any non-zero value counts as online.
					// This only sets the flag to true; a zero or missing state leaves whatever
					// online value the TContact already carries.
					Integer isOnline = mUserOnlinemap.get(phoneNum);
					if (null != isOnline && isOnline.intValue() != 0) {
						t.setOnline(true);
					}
					cList.add(t);
				}
				ContactSortComparator cos = new ContactSortComparator();
				Collections.sort(cList, cos);
				return cList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return AppRunningCache.cloudPhoneList;
	}

	/**
	 * get company phone list
	 * 
	 * @return
	 */
	public List<TContact> getCompanyhoneList() {
		// Same pattern as getCloudPhoneList, applied to the company list: reload when it is empty
		// or flagged, department sort with SortCompanyDepartment, then online marks and a name
		// sort on a copy.
		LogUtil.debug(Tag, "getCompanyhoneList AppRunningCache.companyPhoneList.size():"
				+ AppRunningCache.companyPhoneList.size()
				+ ",AppRunningCache.reLoadCompanyContact:"
				+ AppRunningCache.reLoadCompanyContact);
		if (AppRunningCache.companyPhoneList.size() == 0
				|| AppRunningCache.reLoadCompanyContact) {
			AppRunningCache.loadCompanyContactPhoneData(this);
			AppRunningCache.reLoadCompanyContact = false;
		}

		try {
			SortCompanyDepartment comparator = new SortCompanyDepartment();
			Collections.sort(AppRunningCache.companyPhoneList, comparator);

			if (null != mUserOnlinemap) {
				int len = AppRunningCache.companyPhoneList.size();
				List<TContact> cList = new ArrayList<TContact>(len);
				for (int i = 0; i < len; i++) {
					TContact t = AppRunningCache.companyPhoneList.get(i);
					String phoneNum = t.getPhoneNum();
					Integer isOnline = mUserOnlinemap.get(phoneNum);
					if (null != isOnline && isOnline.intValue() != 0) {
						t.setOnline(true);
					}
					cList.add(t);
				}
				ContactSortComparator cos = new ContactSortComparator();
				Collections.sort(cList, cos);
				return cList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return AppRunningCache.companyPhoneList;
	}

	/**
	 * 获取群组列表
	 * @param list
	 * @return
	 */
	private static String[] getDepartmentName(List<TContact> list) {
		// Collects distinct group names in order of first appearance, and maps a null group to a
		// single space so it matches the same substitution in getNameIssysLists and
		// getPhoneIssysLists. Example: groups Sales, null, Sales give ["Sales", " "].
		ArrayList<String> deps = new ArrayList<String>();
		for (TContact person : list) {
			String groupName = person.getGroupName() == null ? " " : person.getGroupName();
			if (!deps.contains(groupName))
				deps.add(groupName);
		}
		String[] str = new String[deps.size()];
		for (int i = 0; i < deps.size(); i++) {
			str[i] = deps.get(i);
		}
		return str;
	}

	/**
	 * 获取姓名列表
	 * @param set
	 * @param persons
	 * @return
	 */
	@SuppressWarnings("unused")
	private static List<List<String>> getNameLists(String[] set,
			List<TContact> persons) {
		// Sorts the caller's list in place, then for each department gathers the names whose group
		// equals it. It expects every contact to have a non-null group name.
		List<List<String>> list = new ArrayList<List<String>>();
		ContactSortComparator csc = new ContactSortComparator();
		Collections.sort(persons, csc);
		for (int j = 0; j < set.length; j++) {
			List<String> pp = new ArrayList<String>();
			for (int x = 0; x < persons.size(); x++) {
				TContact p = persons.get(x);
				if (p.getGroupName().equals(set[j])) {
					pp.add(p.getName());
				}
			}
			list.add(pp);
		}
		return list;
	}

	/**
	 * 获取姓名列表
	 * @param list
	 * @return
	 */
	private static String[][] getNames(List<List<String>> list) {
		// Turns the list of rows into a ragged array, one row per department, in the same order as
		// the department array.
		String[][] ps = new String[list.size()][];
		for (int i = 0; i < list.size(); i++) {
			ps[i] = list.get(i).toArray(new String[list.get(i).size()]);
		}
		return ps;
	}

	/**
	 * 获取号码列表
	 * @param set
	 * @param persons
	 * @return
	 */
	@SuppressWarnings("unused")
	private static List<List<String>> getPhoneLists(String[] set,
			List<TContact> persons) {
		// Same grouping as getNameLists, collecting phone numbers instead of names and without
		// sorting first.
		List<List<String>> list = new ArrayList<List<String>>();
		for (int j = 0; j < set.length; j++) {
			List<String> pp = new ArrayList<String>();
			for (int x = 0; x < persons.size(); x++) {
				TContact p = persons.get(x);
				if (p.getGroupName().equals(set[j])) {
					pp.add(p.getPhoneNum());
				}
			}
			list.add(pp);
		}
		return list;
	}

	/**
	 * 获取号码列表
	 * @param list
	 * @return
	 */
	private static String[][] getPhones(List<List<String>> list) {
		String[][] ps = new String[list.size()][];
		for (int i = 0; i < list.size(); i++) {
			ps[i] = list.get(i).toArray(new String[list.get(i).size()]);
		}
		return ps;
	}

	/**
	 * 本地联系人列表初始化
	 */
	private void initLocalContacts() {
		// Built on every onStart: the letter overlay is added again, and a fresh adapter wraps the
		// sorted shared phone list.
		localLv = (ListView) findViewById(R.id.contact_list);
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		alphabeticBar = (MyQuickAlphabeticBar) findViewById(R.id.fast_scroller);
		// initDialog adds a new overlay each time; onStop removes the current one, so each add is
		// paired with one remove across the start/stop cycle.
		initDialog(mWindowManager);

		List<TContact> phoneDatas = this.getLocalPhoneList();

		localPhoneAdapter = new MyContactBookAdapter(this, phoneDatas);
		localLv.setAdapter(localPhoneAdapter);
		localLv.setOnItemClickListener(itemClickListener);
		LogUtil.debug(Tag, "init local contact,the size---->" + phoneDatas.size());
		// The alphabet bar gets the same list, the ListView and the overlay TextView, so it can
		// jump the list and show the touched letter.
		alphabeticBar.setLists(phoneDatas);
		alphabeticBar.setListView(localLv);
		alphabeticBar.setTextView(mDialogText);
		localLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change in scroll state hides the soft keyboard, so scrolling search results
				// does not leave the keyboard covering the list.
				LogUtil.debug(Tag, "关闭键盘---local");
				closeSoftInput(mActivity);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/**
	 * 关闭软键盘
	 * 
	 * @param context
	 */
	private void closeSoftInput(Context context) {
		// The context must be an Activity because of the cast; nothing happens when no view has
		// focus, since there is no window token to hide from.
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager != null
				&& ((Activity) context).getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(((Activity) context)
					.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 云端联系人列表初始化
	 */
	private void initCloudContacts() {
		// Builds the department arrays from the online-marked cloud list. The ExpandableListView
		// is looked up only the first time, but the listeners below are set again on each call,
		// replacing the previous ones.
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		List<TContact> phoneClouds = this.getCloudPhoneList();
		String[] dep = getDepartmentName(phoneClouds);
		List<List<String>> nameLists = getNameIssysLists(dep, phoneClouds);
		String[][] names = getNames(nameLists);
		List<List<String>> phoneLists = getPhoneIssysLists(dep, phoneClouds);
		String[][] phones = getPhones(phoneLists);

		if (expandablelistviewCloud == null) {
			expandablelistviewCloud = (ExpandableListView) findViewById(R.id.cloud_contact_list);
			expandablelistviewCloud.setGroupIndicator(null);
		}

		if (cloudAdapter != null) {
			cloudAdapter.reloadOnlineState(mUserOnlinemap);
			cloudAdapter.setData(dep, names, phones);
			cloudAdapter.setContacts(phoneClouds);
		} else {
			cloudAdapter = new BuddyCloudAdapter(this);
			cloudAdapter.setData(dep, names, phones);
			cloudAdapter.setContacts(phoneClouds);
			expandablelistviewCloud.setAdapter(cloudAdapter);
		}
		cloudAdapter.refreshData();

		expandablelistviewCloud
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {
						LogUtil.debug(Tag, "关闭键盘--cloud");
						closeSoftInput(mActivity);
					}

				});

		expandablelistviewCloud
				.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

					@Override
					public void onGroupCollapse(int groupPosition) {

					}
				});

		expandablelistviewCloud
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView arg0,
							View arg1, int groupPosition, int childPosition,
							long arg4) {
						// Resolves the tapped child's phone from the adapter's arrays, then finds
						// the full contact by phone in the adapter's contact list. If none
						// matches, a bare TContact is built from the name and phone at the same
						// position.
						String[][] names = cloudAdapter.getBuddy();
						String[][] phones = cloudAdapter.getBuddyPhones();
						String phoneNum = phones[groupPosition][childPosition];
						List<TContact> phoneList = cloudAdapter.getContacts();
						TContact contact = findByPhoneNum(phoneList, phoneNum);
						if (contact == null) {
							contact = new TContact();
							contact.setPhoneNum(phones[groupPosition][childPosition]);
							contact.setName(names[groupPosition][childPosition]);
						}

						cloudAdapter.doClick(arg1, contact);
						cloudAdapter.refreshData();
						
						// Returning false leaves the click unconsumed, so ExpandableListView's
						// default child handling still runs after doClick toggles the selection.
						return false;
					}
				});
		
		expandablelistviewCloud.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id of a long-clicked item in an ExpandableListView is a packed position;
				// only child rows are handled, and long-clicks on department headers fall through
				// with false.
				if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
					int groupPosition = ExpandableListView.getPackedPositionGroup(id);
					int childPosition = ExpandableListView.getPackedPositionChild(id);
					String[][] phones = cloudAdapter.getBuddyPhones();
					String phoneNum = phones[groupPosition][childPosition];
					List<TContact> phoneList = cloudAdapter.getContacts();
					TContact contact = findByPhoneNum(phoneList, phoneNum);
					// Contacts whose link info has GroupId -1 cannot be edited; a toast explains
					// this and the long-click is not consumed.
					if (contact.getLinksInfo().GroupId == -1) {  //当前为客服人员，不提供编辑
						Toast.makeText(mActivity, "当前为客服人员，不能编辑", Toast.LENGTH_LONG).show();
						return false;
					}
					// 长按子项进入联系人编辑
					AppRunningCache.setCloudContact(contact.getLinksInfo());
					AppRunningCache.setAction(2);
					Intent intent = new Intent(mActivity, CloudContactEditActivity.class);
					intent.putExtra("title", getResources().getString(R.string.modify_linkman));
					startActivity(intent);
					// 清空所有
					MeetingAddContactsCacheBefore.getInstance().emptyRoomInme();
					MeetingAddContactsCache.getInstance().emptyRoomInme();
					
					return true;
				}
				return false;
			}
		});

	}

	/**
	 * 在列表中查找手机号
	 * @param phoneList
	 * @param phoneNum
	 * @return
	 */
	private TContact findByPhoneNum(List<TContact> phoneList, String phoneNum) {
		// Linear scan that returns the first contact whose phone equals phoneNum, or null if none
		// does. Each contact must have a non-null phone number.
		Iterator<TContact> iterator = phoneList.iterator();
		while (iterator.hasNext()) {
			TContact item = iterator.next();
			String num = item.getPhoneNum();
			if (num.equals(phoneNum)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Groups names by department, using the same null-to-space rule as getDepartmentName, at a
	 * cost of departments times contacts comparisons. Example: set ["Sales"," "] over A(Sales),
	 * B(null), C(Sales) gives [[A, C], [B]].
	 */
	private static List<List<String>> getNameIssysLists(String[] set,
			List<TContact> persons) {
		List<List<String>> list = new ArrayList<List<String>>();
		for (int j = 0; j < set.length; j++) {
			List<String> pp = new ArrayList<String>();
			for (int x = 0; x < persons.size(); x++) {
				TContact p = persons.get(x);
				String groupName = p.getGroupName();
				if (groupName == null) {
					groupName = " ";
				}
				if (groupName.equals(set[j])) {
					pp.add(p.getName());
				}
			}
			list.add(pp);
		}
		return list;
	}

	/**
	 * Sorts the list in place before grouping phones. Names are gathered first by
	 * getNameIssysLists, so the name and phone rows line up only if the list is already in
	 * ContactSortComparator order. getCloudPhoneList returns it that way, the order-keeping search
	 * filter does not change it, and Collections.sort is stable.
	 */
	private static List<List<String>> getPhoneIssysLists(String[] set,
			List<TContact> persons) {
		List<List<String>> list = new ArrayList<List<String>>();
		ContactSortComparator csc = new ContactSortComparator();
		Collections.sort(persons, csc);
		for (int j = 0; j < set.length; j++) {
			List<String> pp = new ArrayList<String>();
			for (int x = 0; x < persons.size(); x++) {
				TContact p = persons.get(x);
				String groupName = p.getGroupName();
				if (groupName == null) {
					groupName = " ";
				}
				if (groupName.equals(set[j])) {
					pp.add(p.getPhoneNum());
				}
			}
			list.add(pp);
		}
		return list;
	}

	/**
	 * hide all tab content and show tab content corresponding to the tab icon
	 * clicked
	 *
	 * @param view
	 */
	public void onTabClicked(View view) {
		// Switches tabs. It restores that tab's saved search text, recolours the tab strip and
		// flips to child 0 (local) or child 1 (cloud).
		LogUtil.debug(Tag, "onTabClicked");
		LogUtil.debug(Tag, "AppRunningCache.contactIntentActivity="
				+ AppRunningCache.contactIntentActivity);
		// The add button is first shown when the screen is not in pick mode; the local branch then
		// hides it, so in effect it stays visible only on the cloud tab.
		if (btnAddDial != null
				&& (AppRunningCache.contactIntentActivity == 0)) {
			btnAddDial.setVisibility(View.VISIBLE);
		}

		switch (view.getId()) {
		case R.id.btn_phone_contacts: {// 本地联系人
			LogUtil.debug(Tag, "onTabClicked," + "本机联系人");
			// curTopIndex changes before setText, so any text watcher fired by setText already
			// sees the new tab.
			curTopIndex = TOP_INDEX_LOCAL;
			if (searchView.getVisibility() == View.INVISIBLE
					|| searchView.getVisibility() == View.GONE) {
				searchView.setVisibility(View.VISIBLE);
			}
			searchTxt.setText(searchLocalPhoneString);
			searchTxt.setSelection(searchLocalPhoneString.length());
			
			if (btnAddDial != null) {
				btnAddDial.setVisibility(View.GONE);
			}
			slidTabLayout
					.setBackgroundResource(R.drawable.contact_tab_1);
			btnLocal.setTextColor(Color.WHITE);
			btnCloud.setTextColor(getResources().getColor(R.color.txt_blue_light));
			viewFlipper.setDisplayedChild(0);
			break;
		}
		case R.id.btn_clound_contacts: {
			LogUtil.debug(Tag, "onTabClicked 云端联系人");
			curTopIndex = TOP_INDEX_CLOUD;
			// The cloud branch changes searchView only when it is already visible, and then makes
			// it non-focusable.
			if (searchView.getVisibility() == View.VISIBLE) {
				searchView.setVisibility(View.VISIBLE);
				searchView.setFocusable(false);
				searchView.setFocusableInTouchMode(false);
			}
			searchTxt.setText(searchCloudPhoneString);
			searchTxt.setSelection(searchCloudPhoneString.length());

			// A pending cloud reload request is handled as soon as the tab opens, so the list is
			// not stale.
			if (AppRunningCache.reLoadCloudContact) {
				notifyReloadContacts();
			}
			slidTabLayout
					.setBackgroundResource(R.drawable.contact_tab_2);
			btnLocal.setTextColor(getResources().getColor(R.color.txt_blue_light));
			btnCloud.setTextColor(Color.WHITE);
			viewFlipper.setDisplayedChild(1);
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Copies the cloud list so the background thread does not iterate the shared cache. It sends
	 * one state request per phone number; the answers arrive later through userStateCb.
	 */
	private void getAllUserState(){
	    final List<TContact> cloudList = new ArrayList<TContact>(AppRunningCache.cloudPhoneList);
	    Thread bt_getUserStat = new Thread(new Runnable() {

			@Override
			public void run() {
				
				try {
					Log.d(Tag, "AppRunningCache.cloudPhoneList.size = "
							+ cloudList.size());
					if (cloudList.size() != 0) {

						int count = cloudList.size();
						for (int tmpind = 0; tmpind < count; tmpind++) {
							SpsManager
									.getLc()
									.getUserState(
											cloudList
													.get(tmpind).getPhoneNum());
							LogUtil.debug(Tag, "getUserState: [" + tmpind + "] "
									+ cloudList.get(tmpind).getPhoneNum());
						}
					}
				} catch (Throwable t) {
				}
			
				
			}
		});
	    
	    
	    bt_getUserStat.start();
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen is resumed, its handler becomes WidgetActivity.mHandler.
		WidgetActivity.mHandler = handler;
		LogUtil.debug(Tag,"onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.debug(Tag,"onStart");
		LogUtil.debug(Tag,"AppRunningCache.mSubHandleMsg:" + 
				AppRunningCache.mSubHandleMsg +",AppRunningCache.contactIntentActivity:" +
				AppRunningCache.contactIntentActivity);
		// When mSubHandleMsg is 3001, the screen finishes if it was opened to pick contacts; both
		// values are then reset. finish() does not return early, so the rest of onStart still
		// runs.
		if (AppRunningCache.mSubHandleMsg == 3001) {
			if (AppRunningCache.contactIntentActivity != 0) {
				finish();
			}
			AppRunningCache.mSubHandleMsg = 0;
			AppRunningCache.contactIntentActivity = 0;
		}
		
		// Order matters: both adapters are created before notifyReloadContacts, which calls
		// setItems or setData on the current tab's adapter.
		initCloudContacts();
		initLocalContacts();
		notifyReloadContacts();
		// 清理内存中的所有缓存
		ContactGroupChoosedCache.getInstance().emptyRoom();
		ContactLocalChoosedCache.getInstance().emptyRoom();
		ContactCloudChoosedCache.getInstance().emptyRoom();
		ContactCompanyChoosedCache.getInstance().emptyRoom();

		initStartConference();

		if (null != btnAddDial && (curTopIndex == TOP_INDEX_LOCAL || curTopIndex == TOP_INDEX_GROUP)) {
			btnAddDial.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// removeView is guarded because the overlay may already be detached; any failure is only
		// printed.
		if (mWindowManager != null) {
			try {
				mWindowManager.removeView(mDialogText);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Clears the field when leaving, but searchLocalPhoneString and searchCloudPhoneString
		// keep the last query, and onTabClicked restores it.
		searchTxt.setText("");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the online-state callback so it no longer points at a destroyed activity;
		// the shared local phone cache in MainApplication is also emptied.
		APICaller.setUserOnlineSateCb(null);
		// 清理本地联系人缓存
		if(null!=MainApplication.cacheLocalPhone){
			MainApplication.cacheLocalPhone.clear();
		}
		if (mWindowManager != null) {
			mWindowManager = null;
		}
	}

	@Override
	public void onBackPressed() {
		// While a bottom panel is on screen, back clears every selection and meeting cache and
		// hides the panels instead of leaving; a second back press leaves.
		if (startCloudConference.isShown() || startLocalConference.isShown()) {
			startCloudConference.setVisibility(View.GONE);
			startLocalConference.setVisibility(View.GONE);
			// 清空所有
			MeetingAddContactsCache.getInstance().emptyRoom();
			MeetingAddContactsCacheBefore.getInstance().emptyRoom();
			WaitingMeetingAddContactsCache.getInstance().emptyRoom();
			ContactLocalChoosedCache.getInstance().emptyRoom();
			ContactCloudChoosedCache.getInstance().emptyRoom();
			ContactCompanyChoosedCache.getInstance().emptyRoom();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 主体布局中的联系人处理
	 * 
	 * @param v
	 */
	public void performOnClick(View v) {
		// Routes the bottom-bar buttons. The two call buttons clear the pending meeting caches
		// afterwards; the two conference buttons move the selection into the new-meeting cache,
		// route on contactIntentActivity, and then set mMeetAction.
		final int id = v.getId();
		LogUtil.debug(Tag, "id:" + id);

		switch (id) {
		case R.id.calling_contact_btn: // 回拨
			callingBacklocalContact();
			// 清空所有
			MeetingAddContactsCacheBefore.getInstance().emptyRoomInme();
			MeetingAddContactsCache.getInstance().emptyRoomInme();
			break;
		case R.id.call_cloud_contact_btn: // 呼叫
			callingBackCloudContact();
			// 清空所有
			MeetingAddContactsCacheBefore.getInstance().emptyRoomInme();
			MeetingAddContactsCache.getInstance().emptyRoomInme();
			break;
		case R.id.start_cloud_conference_btn: // 开始云通话会议或添加进会议
			localAddNewMeeting();
			startToMeeting();
			// startActivity and finish only queue the change, so setting mMeetAction after
			// startToMeeting still happens before the next screen's lifecycle methods run.
			AppRunningCache.mMeetAction = 30;
			break;
		case R.id.start_local_conference_btn: // 本地开始会议或添加进会议
			localAddNewMeeting();
			startToMeeting();
			AppRunningCache.mMeetAction = 28;
			break;
		case R.id.btn_add_dial: // 添加电话或者新建分组
			LogUtil.debug(Tag, "curTopIndex:" + curTopIndex);
			// The add button opens group editing on the group tab and cloud contact editing on the
			// cloud tab, both with action 1; on the local tab it does nothing.
			if (curTopIndex == TOP_INDEX_GROUP) {
				AppRunningCache.setAction(1);
				Intent intent = new Intent(this, ContactGroupEditActivity.class);
				startActivity(intent);
			} else if (curTopIndex == TOP_INDEX_CLOUD) {
				AppRunningCache.setAction(1);
				Intent intent = new Intent(this, CloudContactEditActivity.class);
				startActivity(intent);
			}
			break;
		default:

			break;
		}
	}

	private View popView;
	private PopupWindow pop;
	private boolean initPopMenu = true;

	/**
	 * Builds the full-screen call-choice pop-up once; showPopMenu calls it lazily on first use,
	 * guarded by initPopMenu.
	 */
	public void initPopMenu() {
		popView = getLayoutInflater().inflate(R.layout.pop_menu, null);
		pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.setAnimationStyle(R.style.PopupBottomAnimation);
		ColorDrawable dw = new ColorDrawable(0x7f000000);
		pop.setBackgroundDrawable(dw);

		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});

		// Dismisses on a touch-up above or below the inner pop_layout. Example: with pop_layout
		// spanning y 400 to 900, a tap at y 300 dismisses and a tap at y 600 keeps the menu.
		// Returning true consumes every touch on the backdrop.
		popView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (pop != null && pop.isShowing()) {
					View v2 = (View) popView.findViewById(R.id.pop_layout);
					int height = v2.getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height || y > v2.getBottom()) {
							pop.dismiss();
						}
					}
				}
				return true;
			}
		});
	}

	/**
	 * Handler for the pop-up buttons: without a network it only shows a toast; otherwise it
	 * dismisses the menu and places a callback (huibo) or a point-to-point call (dianduidian) to
	 * AppRunningCache.mCallingBackNumber.
	 */
	public void performClick(View v) {
		if (!isConnected) {
			Toast.makeText(mActivity, "当前没有网络，请确定您的网络是否连接正常",
					Toast.LENGTH_SHORT).show();
		} else {
			if (null != pop && pop.isShowing())
				pop.dismiss();
			
			switch (v.getId()) {
			case R.id.huibo:
				call();
				break;
			case R.id.dianduidian:
				callByP2P(AppRunningCache.mCallingBackNumber,
						AppRunningCache.getContactNameByPhone(AppRunningCache.mCallingBackNumber));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Callback path from the pop-up: clears the meeting caches and the cloud selection, logs the
	 * call with the login username as the caller and mCallingBackNumber as the target, then opens
	 * the waiting screen.
	 */
	private void call() {
		MeetingAddContactsCache.getInstance().emptyRoom();
		MeetingAddContactsCacheBefore.getInstance().emptyRoom();
		WaitingMeetingAddContactsCache.getInstance().emptyRoom();
		ContactCloudChoosedCache.getInstance().emptyRoom();

		String callTime = DateUtil.getDateTime();
		TCallbackLog tLog = new TCallbackLog();
		tLog.setFromPhone(AppRunningCache.getLoginUser().getUsername());
		tLog.setTargetPhone(AppRunningCache.mCallingBackNumber);
		tLog.setCallTime(callTime);
		CallbackProvider provider = CallbackProvider.getInstance(this);
		provider.insertCallbackLog(tLog);

		goToCallWattingActivity();
	}

	/**
	 * 显示POP菜单
	 */
	public void showPopMenu(String name) {
		// Toggles the menu: it shows it when hidden and dismisses it when already showing. The
		// number always comes from mCallingBackNumber, which callingBackCloudContact sets just
		// before this call; a blank name hides the name row.
		if (initPopMenu) {
			initPopMenu();
			initPopMenu = false;
		}
		if (pop != null && !pop.isShowing()) {
			TextView callNum = (TextView) popView.findViewById(R.id.callNum);
			TextView callName = (TextView) popView.findViewById(R.id.callName);
			if (name == null || name.trim().equals("")) {
				callName.setVisibility(View.GONE);
			} else {
				callName.setVisibility(View.VISIBLE);
				callName.setText(name);
			}
			callNum.setText(AppRunningCache.mCallingBackNumber);
			pop.showAtLocation(viewFlipper, Gravity.CENTER, 0, 0);
		} else {
			pop.dismiss();
		}
	}

	@Override
	protected void goToCall(String to, String name) {
		callByP2P(to, name);
		MeetingAddContactsCache.getInstance().emptyRoom();
		MeetingAddContactsCacheBefore.getInstance().emptyRoom();
		WaitingMeetingAddContactsCache.getInstance().emptyRoom();
		ContactCompanyChoosedCache.getInstance().emptyRoom();
	}

	/**
	 * 点对点呼叫
	 * 
	 * @param to
	 * @param name
	 */
	private void callByP2P(String to, String name) {
		try {
			LogUtil.debug(Tag, "try to call");
			// If placeAudioCall throws, CallType is not set, InCallActivity is not opened and a
			// toast is shown.
			SpsManager.placeAudioCall(to, true);
			// CallType is set only after placeAudioCall returns, so it stays unchanged when the
			// call fails.
			AppRunningCache.CallType = 2;
			Intent intent = new Intent(this, InCallActivity.class);
			startActivity(intent);

		} catch (SpsCoreException e) {
			e.printStackTrace();
			Toast.makeText(mActivity, "呼叫失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * local phone to meeting add
	 */
	private void localAddNewMeeting() {
		// Copies the members staged in MeetingAddContactsCacheBefore into NewMeetingContactsCache,
		// then empties the staging cache. The target is cleared first only when
		// contactIntentActivity is 0 or 11; for other values the members are appended to what is
		// already there.
		List<TMember> newMeetingAddContactList = MeetingAddContactsCacheBefore
				.getInstance().getMemebersOfRoom();
		LogUtil.debug(Tag, "AppRunningCache.contactIntentActivity =" + 
				AppRunningCache.contactIntentActivity);
		if (AppRunningCache.contactIntentActivity == 11
				|| AppRunningCache.contactIntentActivity == 0) {
			NewMeetingContactsCache.getInstance().emptyRoom();
		}

		for (TMember row : newMeetingAddContactList) {
			NewMeetingContactsCache.getInstance().addMemeberIntoRoom(row);
			LogUtil.debug(Tag, "row.getName():" + row.getName() + "row.getPhoneNum():"
					+ row.getPhoneNum());
		}
		MeetingAddContactsCacheBefore.getInstance().emptyRoom();
	}

	/**
	 * 加载完成后，刷新联系人列表
	 */
	private void notifyReloadContacts() {
		// Re-applies the current search text to the active tab's data. The local tab updates its
		// adapter in place, and the cloud tab rebuilds the department arrays from the filtered
		// list; on any other tab it does nothing.
		String searchContactName = searchTxt.getText().toString().trim();
		LogUtil.debug(Tag, "[notifyReloadContacts] curTopIndex:" + 
				curTopIndex + ",searchContactName:" + searchContactName);
		if (curTopIndex == TOP_INDEX_LOCAL) {
			List<TContact> phoneDatas = this.getLocalPhoneList();
			List<TContact> targetList = this.getSearchContactList(phoneDatas,
					searchContactName);
			localPhoneAdapter.setItems(targetList);
		} else if (curTopIndex == TOP_INDEX_CLOUD) {
			List<TContact> phoneDatas = this.getCloudPhoneList();
			List<TContact> targetList = this.getSearchContactList(phoneDatas,
					searchContactName);
			String[] dep = getDepartmentName(targetList);
			List<List<String>> nameLists = getNameIssysLists(dep, targetList);
			String[][] names = getNames(nameLists);
			List<List<String>> phoneLists = getPhoneIssysLists(dep, targetList);
			String[][] phones = getPhones(phoneLists);

			cloudAdapter.setData(dep, names, phones);
			cloudAdapter.setContacts(targetList);
			cloudAdapter.reloadOnlineState(mUserOnlinemap);
			cloudAdapter.refreshData();
		}
	}

	/**
	 * start meeting
	 */
	private void startToMeeting() {
		// Routes on contactIntentActivity. 0 opens MeetingAddNewActivity with mAction 10, and 10
		// sets mAction 10 and finishes. 11, 12 and 13 set mHandleMsg to 1100, 1101 and 1102 (12
		// also sets operationId 8) and finish; any other value does nothing.
		List<TMember> roomAddContactList = NewMeetingContactsCache
				.getInstance().getMemebersOfRoom();

		LogUtil.debug(Tag, "roomAddContactList:" + 
				roomAddContactList.size() +
				",contactIntentActivity:"+AppRunningCache.contactIntentActivity);
		switch (AppRunningCache.contactIntentActivity) {
		case 0: {
			AppRunningCache.mAction = 10;

			for (TMember row : roomAddContactList) {
				LogUtil.debug(Tag, row.getName()+","+row.getPhoneNum());
			}

			Intent intent = new Intent(this, MeetingAddNewActivity.class);
			startActivity(intent);
			break;
		}

		case 10:
			AppRunningCache.mAction = 10;

			for (TMember row : roomAddContactList) {
				LogUtil.debug(Tag, row.getName()+","+row.getPhoneNum());
			}

			finish();
			break;

		case 11:
			AppRunningCache.mHandleMsg = 1100;
			finish();
			break;
		case 12:
			AppRunningCache.mHandleMsg = 1101;
			AppRunningCache.operationId = 8;
			finish();
			break;
		case 13:
			AppRunningCache.mHandleMsg = 1102;
			finish();
			break;
		default:

			break;
		}
		// Whatever the branch, the staging cache is emptied and contactIntentActivity goes back to
		// 0, so the next open of this screen starts in normal mode.
		MeetingAddContactsCacheBefore.getInstance().emptyRoom();
		AppRunningCache.contactIntentActivity = 0;
	}

	/**
	 * 本地回拨
	 */
	private void callingBacklocalContact() {
		// Callback for the selected local contact. The button is enabled only when exactly one
		// contact is selected overall, so the loop normally sees one member. Calling your own
		// mobile number shows a toast and stops.
		List<TMember> tMemberList = ContactLocalChoosedCache.getInstance()
				.getMemebersOfRoom();

		if (tMemberList.size() != 0) {
			for (TMember row : tMemberList) {
				String fromPhone = AppRunningCache.getLoginUser()
						.getMobilePhone();
				String targetPhone = row.getPhoneNum();
				if (targetPhone.equals(AppRunningCache.getLoginUser()
						.getMobilePhone())) {
					Toast.makeText(mActivity, "不能呼叫自己的号码",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					// 清空所有
					MeetingAddContactsCache.getInstance().emptyRoom();
					MeetingAddContactsCacheBefore.getInstance().emptyRoom();
					WaitingMeetingAddContactsCache.getInstance().emptyRoom();
					ContactLocalChoosedCache.getInstance().emptyRoom();
					// The caller and callee numbers are stored in AppRunningCache before the
					// waiting screen starts, and the callback log is written in the same pass.
					AppRunningCache.mCallingNumber = fromPhone;
					AppRunningCache.mCallingBackNumber = targetPhone;
					goToCallWattingActivity();
					
					String callTime = DateUtil.getDateTime();
					TCallbackLog tLog = new TCallbackLog();
					tLog.setFromPhone(fromPhone);
					tLog.setTargetPhone(targetPhone);
					tLog.setCallTime(callTime);
					CallbackProvider provider = CallbackProvider
							.getInstance(this);
					provider.insertCallbackLog(tLog);
				}
			}
		} else {
			Toast.makeText(this, "请选择联系人", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 云联系人呼叫
	 */
	private void callingBackCloudContact() {
		// Unlike the local path, a cloud contact is not dialed here: the numbers are stored and
		// the pop-up lets the user choose between a callback and a point-to-point call.
		List<TMember> tMemberList = ContactCloudChoosedCache.getInstance()
				.getMemebersOfRoom();
		if (tMemberList.size() != 0) {
			for (TMember row : tMemberList) {
				String fromPhone = AppRunningCache.getLoginUser()
						.getMobilePhone();
				String targetPhone = row.getPhoneNum();
				String name = row.getName();

				if (targetPhone.equals(AppRunningCache.getLoginUser()
						.getMobilePhone())) {
					Toast.makeText(mActivity, "不能呼叫自己的号码",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					AppRunningCache.mCallingNumber = fromPhone;
					AppRunningCache.mCallingBackNumber = targetPhone;
					showPopMenu(name);
				}
			}
		} else {
			Toast.makeText(this, "请选择联系人", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 企业联系人回拨
	 */
	@SuppressWarnings("unused")
	private void callingBackCompanyContact() {
		// Company counterpart of the local callback. It also stores targetName and mAction 22
		// before the self-number check, so those are set even when the call is refused.
		List<TMember> tMemberList = ContactCompanyChoosedCache.getInstance()
				.getMemebersOfRoom();
		if (tMemberList.size() != 0) {
			for (TMember row : tMemberList) {
				String fromPhone = AppRunningCache.getLoginUser()
						.getMobilePhone();

				String targetPhone = row.getPhoneNum();
				AppRunningCache.targetName = row.getName();
				AppRunningCache.mAction = 22;

				if (targetPhone.equals(AppRunningCache.getLoginUser()
						.getMobilePhone())) {
					Toast.makeText(mActivity, "不能呼叫自己的号码",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					// 清空所有
					MeetingAddContactsCache.getInstance().emptyRoom();
					MeetingAddContactsCacheBefore.getInstance().emptyRoom();
					WaitingMeetingAddContactsCache.getInstance().emptyRoom();
					ContactCompanyChoosedCache.getInstance().emptyRoom();
					AppRunningCache.mCallingNumber = fromPhone;
					AppRunningCache.mCallingBackNumber = targetPhone;
					goToCallWattingActivity();
					
					String callTime = DateUtil.getDateTime();
					TCallbackLog tLog = new TCallbackLog();
					tLog.setFromPhone(fromPhone);
					tLog.setTargetPhone(targetPhone);
					tLog.setCallTime(callTime);
					CallbackProvider provider = CallbackProvider.getInstance(this);
					provider.insertCallbackLog(tLog);
				}
			}
		} else {
			Toast.makeText(this, "请选择联系人", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 群组联系人，更新底部栏视图
	 */
	public void isShowStartInLocalGroup() {
		// Called for group selections and re-evaluates only the group bottom bar.
		initLocalGroupStartConference();
	}
	
	/**
	 * 企业通讯录，更新底部栏视图
	 */
	public void isShowCompanyStart() {
		// contactIntentActivity 21 closes the screen on the first selection; otherwise the local
		// and cloud panels are re-evaluated.
		if (AppRunningCache.contactIntentActivity == 21) {
			finish();
		} else {
			initStartConference();
		}
	}

	/**
	 * 云联系人
	 */
	@Override
	public void isShowCloudStart() {
		// Adapter callback for a cloud selection change, with the same rule: mode 21 finishes, any
		// other mode refreshes both panels.
		if (AppRunningCache.contactIntentActivity == 21) {
			finish();
		} else {
			initStartConference();
		}
	}

	/**
	 * 本地联系人
	 */
	@Override
	public void isShowStart() {
		// Adapter callback for a local selection change, handled the same way as the cloud one.
		if (AppRunningCache.contactIntentActivity == 21) {
			finish();
		} else {
			initStartConference();
		}
	}

	/**
	 * Current tab index, exposed for callers outside this class.
	 */
	public int getCurTopIndex() {
		return curTopIndex;
	}

	/**
	 * search contact
	 * 
	 * @param searchContactName
	 *            search phone number
	 */
	public void searchContactList(String searchContactName) {
		// Runs a search on the active tab and remembers the query for that tab. The local tab gets
		// a new adapter and an empty-view choice: 0 when there are matches, 2 when nothing
		// matches, 1 when there are no contacts at all.
		List<TContact> targetList = new ArrayList<TContact>();
		List<TContact> items = null;

		if (TOP_INDEX_LOCAL == curTopIndex) {
			searchLocalPhoneString = searchContactName;
			items = getLocalPhoneList();
			if (items != null && items.size() != 0) {
				targetList = getSearchContactList(items, searchContactName);
				localPhoneAdapter = new MyContactBookAdapter(this, targetList);
				localLv.setAdapter(localPhoneAdapter);
				if (targetList != null && targetList.size() != 0) {
					showNOContactAndRecord(0);
				} else {
					showNOContactAndRecord(2);
				}
				alphabeticBar.setLists(targetList);
			} else {
				showNOContactAndRecord(1);
			}
		} else if (TOP_INDEX_CLOUD == curTopIndex) {
			searchCloudPhoneString = searchContactName;
			items = getCloudPhoneList();
			if (items != null && items.size() != 0) {
				targetList = getSearchContactList(items, searchContactName);

				String[] dep = getDepartmentName(targetList);
				List<List<String>> nameLists = getNameIssysLists(dep,
						targetList);
				String[][] names = getNames(nameLists);
				List<List<String>> phoneLists = getPhoneIssysLists(dep,
						targetList);
				String[][] phones = getPhones(phoneLists);

				// The cloud adapter gets the filtered arrays but the full contact list, so
				// findByPhoneNum in the click handlers still resolves any visible phone. An empty
				// cloud list leaves the view unchanged.
				cloudAdapter.setData(dep, names, phones);
				cloudAdapter.setContacts(items);
				cloudAdapter.reloadOnlineState(mUserOnlinemap);
				cloudAdapter.refreshData();
			}
		}
	}

	/**
	 * get search contact list
	 * 
	 * @param items
	 *            on item
	 * @param searchContactName
	 *            search string
	 * @return search list
	 */
	private List<TContact> getSearchContactList(List<TContact> items,
			String searchContactName) {
		// A blank query returns a copy of all items. Otherwise a contact matches when its
		// lower-cased name or pinyin, or its phone number, contains the lower-cased query, so the
		// startsWith tests add no extra matches. Example: "Zh" becomes "zh" and matches pinyin
		// "zhangsan"; "380" matches phone "13800". Name, phone and pinyin must be non-null.
		List<TContact> targetList = new ArrayList<TContact>();

		if (searchContactName == null || searchContactName.trim().equals("")) {
			targetList.addAll(items);
		} else {
			String sSearchName = searchContactName.toLowerCase(); // 转为小写字符

			for (TContact item : items) {
				if (item.getName().toLowerCase().startsWith(sSearchName)// 姓名搜索
						|| item.getPhoneNum().startsWith(sSearchName)// 号码开头搜索
						|| item.getPhoneNum().indexOf(sSearchName) != -1
						|| item.getPinyinName().toLowerCase()
								.startsWith(sSearchName)// 拼音开头搜索
						|| item.getPinyinName().toLowerCase()
								.contains(sSearchName)
						|| item.getName().toLowerCase().contains(sSearchName)
						|| item.getPhoneNum().contains(sSearchName)) {
					// Guards against adding the same contact twice, using TContact equality.
					if (!targetList.contains(item)) {
						targetList.add(item);
					}
				}
			}
		}
		return targetList;
	}

	private void goToCallWattingActivity() {
		Intent intent = new Intent(mActivity, CallWattingActivity.class);
		startActivity(intent);
	}

	@Override
	protected void timerOnFinish() {
		// After the base timer handling, any progress indicator still showing is closed.
		LogUtil.debug(Tag,"timerOnFinish");
		super.timerOnFinish();
		closeProceedProgress();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the first back key-down (no repeat), pick mode 10 drops the staged members and
		// returns to normal mode, and the waiting cache is always emptied; the event is still
		// passed to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) { // 判断是否按下返回键
			if (AppRunningCache.contactIntentActivity == 10) {
				MeetingAddContactsCacheBefore.getInstance().emptyRoomInme();
				AppRunningCache.contactIntentActivity = 0;
			}
			WaitingMeetingAddContactsCache.getInstance().emptyRoom();

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化设置字母触摸屏幕时波动柱
	 * 
	 * @param wm
	 */
	private void initDialog(WindowManager wm) {
		// The letter overlay is a TextView added straight to the window. It is non-focusable and
		// non-touchable, so it never takes input from the list, and it stays invisible until the
		// alphabet bar shows it.
		mDialogText = (TextView) View.inflate(this, R.layout.dialog_textview,
				null);
		mDialogText.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.CENTER;
		wm.addView(mDialogText, lp); // 对窗口进行设置

	}

	@Override
	public void userStateCb(String phoneNum, int state) {
		// Remove followed by put acts like a single put on a HashMap, so the latest state for a
		// number wins; getCloudPhoneList reads these values on the next rebuild.
		LogUtil.debug("sps", "user " + phoneNum + " online_state :" + state);
		mUserOnlinemap.remove(phoneNum);
		mUserOnlinemap.put(phoneNum, state);
	}

	@Override
	public void showNOContactAndRecord(int tag) {
		// Tag 1 shows the "no contacts" text and tag 2 the "no matching record" text, hiding the
		// list and alphabet bar. Any other value shows the list again.
		if (tag == 1 || tag == 2) {
			no_contact_record.setVisibility(View.VISIBLE);
			if (tag == 1) {
				((TextView) no_contact_record.findViewById(R.id.no_contact_tv))
						.setText(R.string.no_contact);
			} else {
				((TextView) no_contact_record.findViewById(R.id.no_contact_tv))
						.setText(R.string.no_contact_record);
			}
			localLv.setVisibility(View.GONE);
			alphabeticBar.setVisibility(View.GONE);
		} else {
			no_contact_record.setVisibility(View.GONE);
			localLv.setVisibility(View.VISIBLE);
			alphabeticBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A tap toggles the contact's selection through the adapter and records the tapped position;
	 * notifyDataSetInvalidated then rebinds every visible row so the highlight moves.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			localPhoneAdapter.doClick(arg1,
					(TContact) arg0.getItemAtPosition(position));
			localPhoneAdapter.setSelectItem(position);
			localPhoneAdapter.notifyDataSetInvalidated();
			
		}
	};
}
