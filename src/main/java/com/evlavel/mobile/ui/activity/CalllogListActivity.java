/*
 * Shows the locally stored call log and opens the meeting room screen for a tapped entry. Each
 * onStart reloads the list from CalllogCache and sets a new adapter, so the list is rebuilt every
 * time the screen becomes visible. A tap stores the entry's conference in
 * AppRunningCache.mConfInfo and then starts MeetingRoomInfoActivity. When AppRunningCache has no
 * conference for the entry, one is built from the log's own fields. The MeetingAddContactsCache
 * room is emptied in onCreate, onStart and onResume.
 */
package com.evlavel.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.cache.CalllogCache;
import com.evlavel.mobile.cache.MeetingAddContactsCache;
import com.evlavel.mobile.http.synergy.entity.ConfInfo;
import com.evlavel.mobile.memory.MemoryData;
import com.evlavel.mobile.target.TCalllog;
import com.evlavel.mobile.ui.base.PublicActivity;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.utils.CalllogAdapter;

import java.util.List;

public class CalllogListActivity extends PublicActivity
{
	private String Tag = "CalllogListActivity";
	
	private ListView calllogListView;
	
	private List<TCalllog> calllogList;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calllog);
        initTitleView("历史记录", 0);
        initContentView();

		MeetingAddContactsCache.getInstance().emptyRoom();
        
        // Set here because the toast below uses mActivity as its context.
        mActivity = this;
        
        // Value 27 shows the cancelled conference's id from mConfInfo; the value is then reset to
        // 0 so the toast is not shown again.
        if(AppRunningCache.contactIntentActivity==27)
        {
            Toast.makeText(mActivity, "取消会议成功会议号:[" + AppRunningCache.mConfInfo.getUiConfId() + "]", Toast.LENGTH_SHORT).show();
        }
        AppRunningCache.contactIntentActivity = 0;
        
    }
    

    @Override
	protected void onResume()
	{
    	MeetingAddContactsCache.getInstance().emptyRoom();
    	showNotification(CalllogListActivity.class);
        super.onResume();
	}


	@Override
	protected void onStart()
	{
		LogUtil.debug(Tag, "onStart");
		super.onStart();
		MeetingAddContactsCache.getInstance().emptyRoom();//先清空

		// An empty conference list is only logged; the call log is still loaded.
		if(MemoryData.Conference.allConfList.size()==0)
		{
			LogUtil.debug(Tag, "MemoryData.Conference.allConfList is null");
		}
		
		initCallLogList();
	}
	
	/**
	 * 初始化本地通话日志列表
	 */
	private void initCallLogList()
	{
		// Taken from the cache on every onStart, so entries added elsewhere appear when returning
		// to this screen.
		calllogList = CalllogCache.getInstance(getApplicationContext()).getCalllogList();
		LogUtil.debug(Tag, "calllogList.size:" + calllogList.size());
		calllogListView.setAdapter(new CalllogAdapter(this, calllogList));
		calllogListView.setOnItemClickListener(itemClickListener);
	}

	
	 /**
     * 选项表单项目监听事件
     * 
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
        {
        	TCalllog callLog = (TCalllog) calllogListView.getAdapter().getItem(position);

            // Set before the next screen starts.
            AppRunningCache.contactIntentActivity = 9;

            Intent intent = new Intent(CalllogListActivity.this, MeetingRoomInfoActivity.class);

        	String confid = callLog.getMeetingConfId();
        	ConfInfo conf = AppRunningCache.getConferenceInfo(confid);
        	LogUtil.debug(Tag, "calllog confid:" + confid + ",logid:" + callLog.getId() + ",date:" + callLog.getDate() + ",meetingCreator:" + callLog.getMeetingCreator());
        	// The fallback conference parses the log's conference id with Integer.valueOf, so a
        	// non-numeric id throws NumberFormatException; state 2 and duration 60 are fixed.
        	// mCallogId is set only on this path.
        	if(conf == null)
            {
            	LogUtil.debug(Tag, "conf is null");
            	conf = new ConfInfo();
            	conf.uiConfId = Integer.valueOf(callLog.getMeetingConfId());
            	conf.szConfTitle = callLog.getMeetingName();
            	conf.uiConfState = 2;
            	conf.szConfStartTime = callLog.getDate();
            	conf.uiDuration = Integer.parseInt("60");
            	conf.szUserName = callLog.getMeetingCreator();
            	AppRunningCache.mCallogId = callLog.getId();
            }
        	else if(conf != null)
        	{
        		LogUtil.debug(Tag, "confid:" + conf.uiConfId + ",confstate:" + conf.uiConfState);
        	}
        	// Stored before startActivity, so it is in place by the time the new screen is
        	// created.
        	AppRunningCache.mConfInfo = conf;

            startActivity(intent);

            
        	LogUtil.debug(Tag, "itemClickListener position = " + position);
        }
    };

    
    /**
     * 内容初始化
     * 
     */
    public void initContentView()
    {
        // Must run before onStart, which uses calllogListView in initCallLogList; onCreate calls
        // it and onStart follows onCreate.
        calllogListView = (ListView) findViewById(R.id.calllogview);
	
    }
	
	
}
