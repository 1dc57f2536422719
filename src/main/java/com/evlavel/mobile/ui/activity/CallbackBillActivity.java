/*
 * Shows a paged list of callback bill records for a date range that is picked with two date
 * buttons. onCreate sets the range to the last seven days, connects each button to a date picker
 * dialog and starts the first query. Each query runs getCallbackBillList on a background AsyncTask
 * and stores the rows and paging info in mCallbackBillList and mPageView. It then posts message
 * 2220 or 2221 to the handler, so refreshData can push those fields to the adapter on the UI
 * thread. bQuerying is set when a query starts and cleared when it ends, and performOnClick
 * refuses paging clicks while it is set.
 */
package com.evlavel.mobile.ui.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.http.synergy.entity.CallbackBill;
import com.evlavel.mobile.http.synergy.framework.DataRsp;
import com.evlavel.mobile.http.synergy.framework.DataView;
import com.evlavel.mobile.http.synergy.framework.ExecuteResult;
import com.evlavel.mobile.http.synergy.framework.PageView;
import com.evlavel.mobile.http.synergy.httpmethod.HttpRequest;
import com.evlavel.mobile.http.synergy.param.CallbackBillParam;
import com.evlavel.mobile.ui.adapter.CallbackBillAdapter;
import com.evlavel.mobile.ui.base.PublicActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.DateUtil;
import com.evlavel.mobile.ui.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 呼叫清单界面
 * 
 */
public class CallbackBillActivity extends PublicActivity
{
	private final static String Tag = "CallbackBillActivity";
	private CallbackBillAdapter adapter;	
	/**
	 * Rows of the current page, replaced as a whole by each query and replaced by an empty list
	 * when a query fails.
	 */
	private List<CallbackBill> mCallbackBillList;
	/**
	 * Paging info from the last reply; still null when the adapter is built, and null until the
	 * first query returns.
	 */
	private PageView mPageView;
	
	private TextView txtPageView;
	private ListView lv;
	
	/**
	 * One-based page number sent with each query; reset to 1 whenever a date pick is accepted, and
	 * clamped by the paging buttons.
	 */
	private int mCurrPage = 1;
	
	/**
	 * Dialog ids passed to showDialog by the button listeners and switched on in onCreateDialog.
	 */
	private final int START_DATE_DIALOG = 1;
	private final int END_DATE_DIALOG = 2;
	/**
	 * Dates actually sent with the last query, read back from the button texts.
	 */
	private static String mSDate;
	private static String mEDate;
	private static Button mButtonStartDate;
	private static Button mButtonEndDate;
	/**
	 * Candidate dates from the pickers; restored from the button texts when a pick is rejected, so
	 * the buttons only ever show an accepted range.
	 */
	static String mEndDate;
	private static String mStartDate;
	/**
	 * Day intervals from DateUtil.getIntIntervalDates that decide whether a picked date is
	 * accepted.
	 */
	private long campareDates;
	private long campateToday;
	private boolean bQuerying = false;	//是否正在查询


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.bill_callback_list);
	    initTitleView("呼叫清单", 0);
	    
	    lv = (ListView)findViewById(R.id.getCallbackbillListView); 
	    mButtonStartDate = (Button) findViewById(R.id.callback_startdate_button);
		mButtonEndDate = (Button) findViewById(R.id.callback_enddate_button);
		txtPageView = (TextView)findViewById(R.id.callback_pageview);
    		
		// All four date fields start at today; the start and end are then replaced by a range from
		// seven days ago to today, which the buttons show and the first query reads back from
		// them.
		Calendar mCalendar = Calendar.getInstance();
		mStartDate = new SimpleDateFormat("yyyy-MM-dd").format(mCalendar.getTime());
		mEndDate = new SimpleDateFormat("yyyy-MM-dd").format(mCalendar.getTime());
		mSDate = new SimpleDateFormat("yyyy-MM-dd").format(mCalendar.getTime());
		mEDate = new SimpleDateFormat("yyyy-MM-dd").format(mCalendar.getTime());
					
		mStartDate = DateUtil.getDiffDateYMD(Calendar.getInstance(), -7);
		mEndDate = DateUtil.getDate();
		mButtonStartDate.setText(mStartDate);
		mButtonEndDate.setText(mEndDate);
		
		// Each button gets its own listener carrying the dialog id that onCreateDialog builds for
		// it.
		OnClickListener startDateBtnListener = new CallbackBtnOnClickListener(START_DATE_DIALOG);
		OnClickListener endDateBtnListener = new CallbackBtnOnClickListener(END_DATE_DIALOG);
		mButtonStartDate.setOnClickListener(startDateBtnListener);
		mButtonEndDate.setOnClickListener(endDateBtnListener);
		
		mCallbackBillList = new ArrayList<CallbackBill>();
		LogUtil.debug(Tag, "list.size():" + mCallbackBillList.size());
		// The adapter starts with the empty list and a null mPageView; refreshData later hands it
		// the fetched list and paging info.
		adapter = new CallbackBillAdapter(this, mCallbackBillList, mPageView);
     	lv.setAdapter(adapter);
     	
     	// 2220 marks success and 2221 failure; both hide the progress bar and refresh, so after a
     	// failure the emptied list is shown along with the toast.
     	handler = new ActivityHandler(mActivity){
            @Override
            public void handleMessage(Message msg) {
                LogUtil.debug(Tag, "msg.what:" + msg.what);                
                switch (msg.what) {
                case 2220:
                	CallbackBillActivity.this.dissProgressbar();
                	CallbackBillActivity.this.refreshData();
                    break;
                case 2221:
                	CallbackBillActivity.this.dissProgressbar();
                	CallbackBillActivity.this.refreshData();
                    // 显示错误信息
                    Toast.makeText(mContext, "查询清单失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    super.handleMessage(msg);
                }
            }
        };
        
        //更新数据
     	executeQueryTask();
	}
	
	// 初始化查询清单的线程
    private void executeQueryTask() {
        // bQuerying is set here and cleared only in onPostExecute, so paging clicks are refused
        // for the whole run of the task.
        showProgressbar("正在查询，请稍后");
        bQuerying = true;
        new InitQueryBillTask().execute(this);
    }
		
	/**
	 * 初始化查询呼叫清单列表任务
	 */
	public class InitQueryBillTask extends AsyncTask<Context, Integer, Intent>
	{
	    /**
	     * Runs the query off the UI thread; any exception leaves the intent null, which
	     * onPostExecute turns into message 2221.
	     */
	    @Override
	    protected Intent doInBackground(Context... params)
	    {
	    	Intent intent = null;
			try 
			{
				// AppRunningCache.mAction stays 23 while the query runs and goes back to 0 in
				// onPostExecute.
				AppRunningCache.mAction = 23;

				// 查询呼叫清单数据
				queryCallbackBillList();
				//使用intent 返回消息,如果是空表示失败
				intent = new Intent();
			}
			catch (Exception e) 
			{
			}			
			
			// Null when queryCallbackBillList fails. It empties the list and rethrows, and the
			// exception is caught here.
			return intent;
	    }

	    /**
	     * Runs on the UI thread once the query is over, clears the flag and forwards the outcome
	     * to the handler.
	     */
	    @Override
	    protected void onPostExecute(Intent result)
	    {
	    	bQuerying = false;
	    	
	    	AppRunningCache.mAction = 0;

	    	Message msg = new Message();
	    	if(result==null)
	    	{
	    		msg.what = 2221;
	    		handler.sendMessage(msg);
	    	}
	    	else
	    	{
	    		msg.what = 2220;
	    		handler.sendMessage(msg);
	    	}
	    }
	}
	
	/**
	 * http方式获取呼叫清单列表
	 * @param nPage 明细页
	 */
	private DataRsp getCallbackBillList(int nPage, String startDate, String endDate)
	               throws HttpHostConnectException, Exception
	{
		LogUtil.debug(Tag, "getCallbackBillList");
		DataRsp dataRsp;
		
		// Without a token it logs in first; a failed login returns a response built with
		// ExecuteResult.fails() instead of throwing, so this path does not reach the exception
		// branch in queryCallbackBillList.
		if(!AppRunningCache.getLoginUser().isHaveToken())
		{
			boolean bLogin = AppRunningCache.loginHttpServer();
			LogUtil.debug(Tag, "bLogin:" + bLogin);
			if(!bLogin)
			{
				//登录失败
				dataRsp = 
	            	new DataRsp(new DataView(), new PageView(), 
	            			    ExecuteResult.fails());
				return dataRsp;
			}
		}
		
		String token = AppRunningCache.getLoginUser().getToken();
		LogUtil.debug(Tag, "haveToken:" + (token != null));
		// The token and page number go into the parameter object, and the two date strings are set
		// on it afterwards.
		CallbackBillParam param = 
			new CallbackBillParam(token, nPage);
		param.setStartDate(startDate);
		param.setEndDate(endDate);
		dataRsp = HttpRequest.getCallbackBillDataRspList(param);
		
		LogUtil.debug(Tag, "callbackBillList.size():" + dataRsp.getDataView().getRowList().size() + "param" + param);
		return dataRsp;
	}
	
	/** 
	 * 查询呼叫清单列表
	 */
	private void queryCallbackBillList()
	{		
		// The buttons show only accepted dates, so these are the range the user last confirmed.
		mSDate = (String) mButtonStartDate.getText();
		mEDate = (String) mButtonEndDate.getText();

    	LogUtil.debug(Tag, "mCurrPage:" + mCurrPage + ",mSDate:" + mSDate + ",mEDate:" + mEDate);
		try 
		{
    		// On success both fields are replaced by the reply; on any exception they are reset
    		// and the exception is rethrown for doInBackground to catch.
    		DataRsp dataRsp = getCallbackBillList(mCurrPage, mSDate, mEDate);
			//更新数据列表
			mCallbackBillList = dataRsp.getDataView().getRowList();
			mPageView = dataRsp.getPageView();
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
			mCallbackBillList = new ArrayList<CallbackBill>();
			mPageView = new PageView();
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * 更新数据列表
	 */
	private void refreshData()
	{
		// Called from the handler on the UI thread after every query, whether it succeeded or
		// failed.
		LogUtil.debug(Tag, "refreshData");
		setPageViewInfo(mPageView); 
		adapter.setDataList(mCallbackBillList, mPageView);
	}

	/**
	 * 显示页码信息
	 * @param pageView
	 */
	private void setPageViewInfo(PageView pageView)
	{
		// Only a page above 0 updates the text, e.g. page 2 of 5 shows "2/5"; otherwise the
		// previous text stays.
		int nPage = pageView.getPage();	//当前页
		if(nPage > 0)
		{
			int nPageCount = pageView.getPageCount();	//总页数
			String pageInfo = nPage + "/" + nPageCount;
			txtPageView.setText(pageInfo);
		}

	}

	/**
	 * @category 处理各种事件
	 */
	public void performOnClick(View view)
	{
		// Refuses paging while a query runs, so two tasks never change the page fields at once.
		if(bQuerying)
		{
			Toast.makeText(this, "正在查询，请稍后再点哦！！", Toast.LENGTH_LONG).show();
			return;
		}

		// The selected row is only logged and does not affect paging.
		int nSelItem = adapter.getSelectItem();
		LogUtil.debug(Tag, "selItemIndex:" + nSelItem);
		if(nSelItem!=-1 && adapter.getCount()>0)
		{
			CallbackBill callbackBill =(CallbackBill) adapter.getItem(nSelItem);
			LogUtil.debug(Tag, "getRecordId:" + callbackBill.getRecordId() + ",getReceiver:" + callbackBill.getReceiver());
		}
		
		int nParamId = view.getId();
		switch(nParamId)
		{
			case R.id.previous_pageview://上一页
			{
				// Clamp to 1..pageCount. A null mPageView before the first reply leaves only the
				// lower bound. A page count of 0 skips the second clamp, so the page stays at least 1.
				mCurrPage--;
				// For example, on page 1 the page drops to 0 and is set back to 1, so page 1 is
				// queried again.
				if(mCurrPage<=1)
				{
					mCurrPage = 1;
				}
				if(mPageView!=null && mPageView.getPageCount()>0 && mCurrPage>mPageView.getPageCount())
				{
					mCurrPage = mPageView.getPageCount();    		
				}
				executeQueryTask();
			}
				break;
			case R.id.next_pageview://下一页
			{
				// For example, on page 5 of 5 the page becomes 6 and is clamped back to 5; before
				// the first reply there is no upper bound.
				mCurrPage++;
				if(mCurrPage<=1)
				{
					mCurrPage = 1;
				}
				if(mPageView!=null && mPageView.getPageCount()>0 && mCurrPage>mPageView.getPageCount())
				{
					mCurrPage = mPageView.getPageCount();    		
				}
				executeQueryTask();
			}
				break;
			default:
				break;
		}
	}
	
	class CallbackBtnOnClickListener implements OnClickListener
	{
		private int dialogId = 0;
		
		public CallbackBtnOnClickListener(int dialogId){
			this.dialogId = dialogId;
		}
		
		@Override
		public void onClick(View v){
			// showDialog calls onCreateDialog the first time an id is shown and reuses that dialog
			// afterwards.
			showDialog(dialogId);
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public Dialog onCreateDialog(int dialogId){
		// The start picker opens seven days before today and the end picker opens at today.
		Calendar mCalendar = Calendar.getInstance();
		Dialog mDateDlg = null;
		switch(dialogId){
		case START_DATE_DIALOG:
			mCalendar.add(Calendar.DAY_OF_MONTH, -7);
			
			DatePickerDialog.OnDateSetListener startCallback = new DatePickerDialog.OnDateSetListener() {       
				
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
				// The picker gives a zero-based month, hence the +1.
				mStartDate = DateUtil.getYMDDate(year,monthOfYear+1,dayOfMonth);
				try
				{
					// The pick is rejected when the start-to-end value is positive or the
					// today-to-start value exceeds 120.
					campareDates = DateUtil.getIntIntervalDates(mStartDate, mEndDate);
					campateToday = DateUtil.getIntIntervalDates(DateUtil.getDate(), mStartDate);
				}
				catch(ParseException e)
				{
					e.printStackTrace();
				}
				if(campareDates > 0)
				{
					Toast.makeText(mActivity, "查询开始时间不能大于结束时间!", Toast.LENGTH_LONG).show();
					// On rejection the fields go back to the dates the buttons show. The buttons
					// keep their text and no query runs.
					mStartDate = (String) mButtonStartDate.getText();
					mEndDate = (String) mButtonEndDate.getText();
				}
				else if(campateToday > 120)
				{
					Toast.makeText(mActivity, "查询开始时间不能超前于4个月!", Toast.LENGTH_LONG).show();
					mStartDate = (String) mButtonStartDate.getText();
					mEndDate = (String) mButtonEndDate.getText();
				}
				else
				{
					// An accepted start date updates its button and restarts the query from page
					// 1.
					mButtonStartDate.setText(mStartDate);
					mCurrPage = 1;
					executeQueryTask();
				}
				}
			};
			
			mDateDlg = new DatePickerDialog(this,startCallback,mCalendar.get(Calendar.YEAR),mCalendar.get(Calendar.MONTH),mCalendar.get(Calendar.DATE));
			
			break;
		case END_DATE_DIALOG:
			DatePickerDialog.OnDateSetListener endCallback = new DatePickerDialog.OnDateSetListener() {       
				
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
					// The pick is rejected when the start-to-end value is positive or the
					// end-to-today value is positive; otherwise it is applied as for the start
					// date.
					mEndDate = DateUtil.getYMDDate(year,monthOfYear+1,dayOfMonth);
					try
					{
						campareDates = DateUtil.getIntIntervalDates(mStartDate, mEndDate);
						campateToday = DateUtil.getIntIntervalDates(mEndDate, DateUtil.getDate());
					}
					catch(ParseException e)
					{
						e.printStackTrace();
					}
					if(campareDates > 0)
					{
						Toast.makeText(mActivity, "查询结束时间不能小于开始时间!", Toast.LENGTH_LONG).show();
						mStartDate = (String) mButtonStartDate.getText();
						mEndDate = (String) mButtonEndDate.getText();
					}
					else if(campateToday > 0)
					{
						Toast.makeText(mActivity, "查询时间不能大于今天!", Toast.LENGTH_LONG).show();
						mStartDate = (String) mButtonStartDate.getText();
						mEndDate = (String) mButtonEndDate.getText();
					}
					else
					{
					mButtonEndDate.setText(mEndDate);
          			mCurrPage = 1;
          			executeQueryTask();
					}
				}
			};
			
			mDateDlg = new DatePickerDialog(this,endCallback,mCalendar.get(Calendar.YEAR),mCalendar.get(Calendar.MONTH),mCalendar.get(Calendar.DATE));
			break;
		}
		// Null for any id other than the two date dialogs.
		return mDateDlg;
	}
	
	@Override
	protected void onResume() {
		// showNotification runs before super.onResume.
		showNotification(CallbackBillActivity.class);
		super.onResume();
	}
}
