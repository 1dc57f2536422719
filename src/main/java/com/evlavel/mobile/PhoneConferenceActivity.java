/*
 * Hosts the app's five main tabs, each running its own activity started from an Intent, and sends
 * the user to the splash screen from onStart when no user is logged in. The views and the TabHost
 * are kept in static fields so HomeActivity and other classes can reach them through the static
 * methods. Those methods only work after onCreate has filled the fields. The dial area's
 * visibility state, isShowDial, is shared between a second tap on the home tab and the hiddenDial
 * button, and each of them flips it and calls HomeActivity.toggleDialView.
 */
package com.evlavel.mobile;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.evlavel.mobile.app.MainApplication;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.cache.CalllogCache;
import com.evlavel.mobile.cache.MeetingRoomCache;
import com.evlavel.mobile.cache.MeetingRoomContactsCache;
import com.evlavel.mobile.ui.activity.ContactsMainListActivity;
import com.evlavel.mobile.ui.activity.HomeActivity;
import com.evlavel.mobile.ui.activity.MeetingHomeActivity;
import com.evlavel.mobile.ui.activity.PackPlanHomeActivity;
import com.evlavel.mobile.ui.activity.SettingActivity;
import com.evlavel.mobile.ui.activity.SplashActivity;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.utils.dialpad.EraseButton;

public class PhoneConferenceActivity extends TabActivity {
	
	public static EraseButton eraseBtn;// 回删
	public static ImageView tv_call;// 拨号
	public static final int NOTIFICATION_ID = 5;
	public static TabHost tabHost = null;
	/**
	 * Set in onCreate; showOrHideExtendLayout and hiddenDailClick dereference it, so calling them
	 * before onCreate throws a NullPointerException.
	 */
	private static LinearLayout extend_layout;// 拉伸区域
	private static String Tag = "PhoneConferenceActivity";
	public static PhoneConferenceActivity instance = null;
	/**
	 * Starts true and is flipped by both the home-tab click handler and the hiddenDial case in
	 * performOnclick, so the two paths stay in step.
	 */
	private static boolean isShowDial=true;

    public NotificationManager nManager;
    // 当前是否停留在首页标签
    protected boolean isFirstTabChangeInto = true;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.debug(Tag, "start onCreate ");
		// Window features must be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MeetingRoomCache.getInstance();
		CalllogCache.getInstance(this);
		MeetingRoomContactsCache.getInstance();
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tab_view);
		// Must be assigned before the setIndicator calls below, which read the static tabHost.
		tabHost = getTabHost();
		instance = this;
		MainApplication.getInstance().addActivity(this);
		
		tv_call = (ImageView) findViewById(R.id.tv_call);
		eraseBtn = (EraseButton) findViewById(R.id.delete);
		extend_layout = (LinearLayout) findViewById(R.id.extend_layout);

		// The order of these calls fixes the tab indices, so index 0 is the home tab used by
		// setCurrentTab(0) here, in the click handler and in onResume.
		setIndicator(R.drawable.tool_bar_home, R.string.tab_txt_home, new Intent(this, HomeActivity.class));
		setIndicator(R.drawable.tool_bar_phonemeeting, R.string.tab_txt_call, new Intent(this, MeetingHomeActivity.class));
		setIndicator(R.drawable.tool_bar_contact, R.string.tab_txt_contact, new Intent(this, ContactsMainListActivity.class));
		setIndicator(R.drawable.tool_bar_account, R.string.tab_txt_account, new Intent(this, PackPlanHomeActivity.class));
		setIndicator(R.drawable.tool_bar_more, R.string.tab_txt_more, new Intent(this, SettingActivity.class));
		
		tabHost.setCurrentTab(0);
		
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
        {

            @Override
            public void onTabChanged(String tabId)
            {
            	// Tab tags are the localized titles (see setIndicator), so the home tab is found
            	// by comparing with the same string resource.
            	if(tabId.equals(getResources().getString(R.string.tab_txt_home)))
            	{
            		isFirstTabChangeInto = true;
            	}
            	else
            	{
            		isFirstTabChangeInto = false;
            	}
            }
        });
		
		// Replacing the indicator's click listener bypasses the TabWidget's own switching, which
		// is why the handler ends with setCurrentTab(0).
		tabHost.getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 已在首页时再次点击首页标签，切换拨号键盘的显示
				if(isFirstTabChangeInto)
				{
					isShowDial = !isShowDial;
					boolean isHasSearchString = HomeActivity.getHasSearchNum();
					// Example: with isShowDial now true and a search number typed, the extend
					// layout becomes VISIBLE; with no search string it is GONE whatever isShowDial
					// is.
					int value = isShowDial?View.VISIBLE : View.GONE;
					showOrHideExtendLayout(isHasSearchString?value:View.GONE);
					HomeActivity.toggleDialView();
				}
				tabHost.setCurrentTab(0);
			}
		});
		
		
		LogUtil.debug(Tag, "end onCreate ");
	}
    
    
    
    // 显示，隐藏通话文本框
	public static void showOrHideExtendLayout(int visibility) {
		extend_layout.setVisibility(visibility);
	}
	
	private void setIndicator(int res, int resStr, Intent intent) {
		// The title serves as both the label and the tab tag that onTabChanged compares against.
		String title =  getResources().getString(resStr);
		View tabIndicator = LayoutInflater.from(tabHost.getContext()).inflate(R.layout.tab_item, null);
		((TextView) tabIndicator.findViewById(R.id.main_activity_tab_image)).setText(title);
		// 设置字体上方图标
		((TextView) tabIndicator.findViewById(R.id.main_activity_tab_image)).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(res), null, null);
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(title).setIndicator(tabIndicator).setContent(intent);
		tabHost.addTab(tabSpec);
	}
    
    // 添加只带图标的标签
	protected void setIndicator(int res, Intent intent) {
		// All icon-only tabs get the empty tag, so onTabChanged never treats them as the home tab.
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("").setIndicator("",getResources().getDrawable(res)).setContent(intent);
		tabHost.addTab(tabSpec);
	}
    
 // 处理onClick事件
	public void performOnclick(View view) {
		int id = view.getId();

		// Only the hiddenDial id is handled; clicks from any other view do nothing.
		switch (id) {
			case R.id.hiddenDial:
				isShowDial = !isShowDial;
				HomeActivity.toggleDialView();
			
				// The icon and text show the new state: pull_down while the dial view is shown,
				// pull_up once it is hidden.
				if(isShowDial)
				{
					((TextView)view).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tool_bar_home3), null, null);
					((TextView)view).setText(getResources().getString(R.string.pull_down));
				}
				else
				{
					((TextView)view).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tool_bar_home2), null, null);
					((TextView)view).setText(getResources().getString(R.string.pull_up));
				}
	
				
				break;
		}

	}

    @Override
	protected void onDestroy() {
    	LogUtil.debug(Tag, "onDestroy");
        super.onDestroy();
    }
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
    @Override
    protected void onResume()
    {
        super.onResume();
        LogUtil.debug(Tag, "onResume");
        // One-shot request: it is cleared after jumping to the home tab so later resumes keep
        // whichever tab is current.
        if(AppRunningCache.bIsShowHomeTabIndex)
        {
        	tabHost.setCurrentTab(0);
        	AppRunningCache.bIsShowHomeTabIndex = false;
        }
        int bMsg = AppRunningCache.contactIntentActivity;
        nManager =(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, each time the activity comes to the
        // front.
        nManager.cancelAll();
    }

    @Override
    protected void onStart()
    {
        // 判断是否已经登陆
    	  if(MainApplication.loginUser == null){
    	        LogUtil.debug(Tag, "not login,go to LogonActivity");
                Intent intent = new Intent(this,SplashActivity.class);
                startActivity(intent);
                this.finish();
    	    }
    	    else{
    	    	 // Copies the application's user into the running cache only when the cache has
    	    	 // none, leaving an existing value untouched.
    	    	 if (AppRunningCache.getLoginUser() == null) {
					AppRunningCache.setLoginUser(MainApplication.loginUser);
				}

    	    }
    	  

        super.onStart();
    }

    @Override
    protected void onStop()
    {
   
        super.onStop();
        LogUtil.debug(Tag, "onStop");
    }
    
    
    @Override
	public void onBackPressed() {
    	LogUtil.debug(Tag, "PhoneConference...onBackPressed...");
	    // The current tab's activity handles back: a second press within 2 s exits (WidgetActivity).
	    getCurrentActivity().onBackPressed();
	}
    
    private void showNotification(Context context, int notification) {

        Notification n = new Notification(R.drawable.ic_launcher, "会通达",
                System.currentTimeMillis());
        n.flags |= Notification.FLAG_NO_CLEAR;
        Intent intent = new Intent(this, PhoneConferenceActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(
                instance, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        n.setLatestEventInfo(this, "会通达",
                "中国电话会议系统第一品牌", contentIntent);

        nManager.notify(notification, n);
   	  
    }

// 模拟点击隐藏号码框按钮
	public static void hiddenDailClick() {
		View v = extend_layout.findViewById(R.id.hiddenDial);
		// Runs the button's registered click handling just as a real tap would.
		v.callOnClick();
	}
}
