/*
 * Shows a paged list of conference bills for a date range chosen with two date pickers. Each query
 * goes through executeQueryTask, which sets bQuerying and starts InitQueryBillTask. On the worker
 * thread that task logs in when no token is held, fetches one page and stores the rows and the
 * PageView in fields. onPostExecute then posts 2220 on success or 2221 on failure to the handler.
 * Both paths call refreshData, which clears bQuerying and pushes the stored fields into the
 * adapter and the page label.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.http.synergy.entity.ConfBill;
import com.evlavel.mobile.http.synergy.framework.DataRsp;
import com.evlavel.mobile.http.synergy.framework.PageView;
import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.ConfBillParam;
import com.evlavel.mobile.ui.adapter.ConfBillAdapter;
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

public class ConfBillActivity extends PublicActivity
{

	private static final String Tag = "ConfBillActivity";
	/**
	 * Static, so every instance of this activity shares them; each query overwrites both from the
	 * button labels before they are used.
	 */
	private static String        mSDate, mEDate;
	/**
	 * One-based page index sent to the server; the paging buttons move it and an accepted date
	 * pick resets it to 1.
	 */
	private int                  mCurrPage = 1;
	/**
	 * Rows of the last query. They are replaced on the worker thread and read by refreshData on
	 * the UI thread only after the task has ended.
	 */
	private List<ConfBill>       mConfBillList;
	private ListView             lv;
	// 会议清单adapter
	private ConfBillAdapter      adapter;
	// PageView
	private PageView             mPageView;
	private TextView             txtPageView;            // 分页显示
	// Query start and end date
	private Button			     mButtonStartDate, mButtonEndDate;
	/**
	 * Dialog ids that the date buttons pass to showDialog and that onCreateDialog switches on.
	 */
	private final int            START_DATE_DIALOG = 1, END_DATE_DIALOG = 2;
	private String mStartDate, mEndDate;
	/**
	 * Day intervals from DateUtil used by the picker checks. Because they are fields, they keep
	 * the previous pick's values when parsing throws.
	 */
	private long   campareDates, campateToday;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill_conf_list);

		initTitleView("会议清单", 0);

		lv = (ListView)findViewById(R.id.getConfbillListView);
		txtPageView = (TextView)findViewById(R.id.conf_pageview);

		//set button
		mButtonStartDate = (Button)findViewById(R.id.conf_startdate_button);
		mButtonEndDate   = (Button)findViewById(R.id.conf_enddate_button);

		// 初始化开始时间和结束时间
		Calendar calendar = Calendar.getInstance();
		// mStartDate and mEndDate are overwritten just below; mSDate and mEDate hold today only
		// until the first query reads the buttons.
		mStartDate        = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
		mEndDate          = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
		mSDate            = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
		mEDate            = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
		//当前日期
		mStartDate        = DateUtil.getDiffDateYMD(Calendar.getInstance(), -7);
		mEndDate          = DateUtil.getDate();
		mButtonStartDate.setText(mStartDate);
		mButtonEndDate.setText(mEndDate);

		View.OnClickListener startDateBtnListener = new ConfBtnOnClickListener(START_DATE_DIALOG);
		View.OnClickListener endDateBtnListener   = new ConfBtnOnClickListener(END_DATE_DIALOG);
		mButtonStartDate.setOnClickListener(startDateBtnListener);
		mButtonEndDate.setOnClickListener(endDateBtnListener);

		//list
		this.mConfBillList = new ArrayList<ConfBill>();
		LogUtil.debug(Tag, "list.size():"+mConfBillList.size());
		//initialize adapter
		this.adapter = new ConfBillAdapter(this, mConfBillList, mPageView);
		lv.setAdapter(this.adapter);
		lv.setOnItemClickListener(itemClickListener);

		//handler
		this.handler = new ActivityHandler(mActivity) {

			@Override
			public void handleMessage(Message msg)
			{
				switch ( msg.what )
				{
				case 2220:
					ConfBillActivity.this.dissProgressbar();
					ConfBillActivity.this.refreshData();
					break;

				// On failure the fields were reset to an empty list and a blank PageView, so this
				// refresh empties the list before the toast appears.
				case 2221:
					ConfBillActivity.this.dissProgressbar();
					ConfBillActivity.this.refreshData();
					Toast.makeText(mContext, "查询清单失败", Toast.LENGTH_SHORT).show();
					break;

				default:
					super.handleMessage(msg);
					break;
				}
			}
		};

		// The first query uses page 1 and the default range shown on the buttons.
		executeQueryTask();
	}

	@Override
	protected void onResume()
	{
		showNotification(ConfBillActivity.class);
		super.onResume();
	}

	public void executeQueryTask()
	{
		// bQuerying is set before the task starts, so performOnClick refuses paging until
		// refreshData clears it.
		this.showProgressbar("正在查询，请稍后");

		bQuerying = true;
		new InitQueryBillTask().execute(this);
	}

	private DataRsp getConfBillDataRspList(int pageIndex, String startDate, String endDate) throws HttpHostConnectException ,Exception
	{
		LogUtil.debug(Tag, "getConfBillList");
		DataRsp dataRsp;
		// Logs in only when no token is held. A failed login throws, so the task reports failure.
		if (!AppRunningCache.getLoginUser().isHaveToken())
		{
			boolean bLogin = AppRunningCache.loginHttpServer();
			LogUtil.debug(Tag, "bLogin:"+bLogin);
			if ( !bLogin )
			{
				throw new Exception("login failed");
			}
		}
		String token = AppRunningCache.getLoginUser().getToken();
		LogUtil.debug(Tag, "token present:"+(token != null));

		{
			// The request is keyed by the token, the one-based page index and the two date strings
			// taken from the buttons.
			ConfBillParam param = new ConfBillParam(token, pageIndex);
			param.setStartDate(startDate);
			param.setEndDate(endDate);
			dataRsp = HttpMethod.getConfBillDataRspList(param);
		}
		LogUtil.debug(Tag, "confBillList.size():"+ dataRsp.getDataView().getRowList().size());

		return dataRsp;
	}

	// select bill information from server
	private void queryConfBillList()
	{
		// The button labels are the range the query uses; the date pickers write them only after
		// their checks pass.
		mSDate = (String) mButtonStartDate.getText();
		mEDate = (String) mButtonEndDate.getText();

		LogUtil.debug(Tag, "mCurrPage:"+mCurrPage+",mSDate:"+mSDate+",mEDate:"+mEDate);

		// Runs on the AsyncTask worker thread. Any Exception leaves an empty list and a blank
		// PageView, so old rows are not shown again, and is rethrown so the task reports failure.
		try
		{
			DataRsp dataRsp = getConfBillDataRspList(mCurrPage,mSDate,mEDate);
			mConfBillList = dataRsp.getDataView().getRowList();
			mPageView = dataRsp.getPageView();

		}
		catch ( Exception e )
		{
			e.printStackTrace();
			this.mConfBillList = new ArrayList<ConfBill>();
			mPageView = new PageView();
			throw new RuntimeException(e);
		}
	}

	private void refreshData()
	{
		// Runs from the handler after every query, success or failure, and reopens paging by
		// clearing bQuerying.
		bQuerying = false;
		setPageViewInfo(this.mPageView);
		this.adapter.setDataList(this.mConfBillList, this.mPageView);
	}

	// 加载数据
	public class InitQueryBillTask extends AsyncTask<Context, Integer, Intent>
	{
		@Override
		protected Intent doInBackground(Context... params)
		{

			// A null result marks failure and any non-null Intent marks success; the Intent
			// carries no data.
			Intent intent = null;
			// bQuerying is set on the UI thread when the task is queued.
			try
			{
				queryConfBillList();
				intent = new Intent();
			}
			catch ( Exception e )
			{
			}

			return intent;
		}

		@Override
		protected void onPostExecute(Intent result)
		{
			// The UI update happens in the handler rather than here, so both outcomes go through
			// its switch.
			Message msg = new Message();
			if ( result == null )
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

	private boolean bQuerying = false;
	// marks the tapped row as selected
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowId)
		{
			// The adapter keeps the selected position; invalidating redraws the rows so the
			// highlight moves to the tapped one.
			adapter.setSelectItem(position);
			adapter.notifyDataSetInvalidated();
		}
	};

	public void performOnClick(View view)
	{
		// Paging is refused while a query runs; executeQueryTask sets bQuerying and refreshData
		// clears it.
		if(bQuerying)
		{
			Toast.makeText(ConfBillActivity.this, "正在查询，请稍后再点哦！！", Toast.LENGTH_LONG).show();
			return;
		}

		// The selected row is only logged; paging does not depend on it.
		int selItemIndex = adapter.getSelectItem();
		LogUtil.debug(Tag, "selItemIndex:"+selItemIndex);
		if ((selItemIndex != -1) && (adapter.getCount() > 0))
		{
			ConfBill row = (ConfBill)adapter.getItem(selItemIndex);
			LogUtil.debug(Tag, "getRecordId:"+row.getRecordId()+",getConfId:"+row.getConfId());
		}

		// Example: on page 1, prev gives 0, which is floored to 1, and the same page is fetched
		// again.
		int id = view.getId();
		switch ( id )
		{

		case R.id.confbill_prev_tv:
			// Floor at 1 first, then cap at the page count. The cap is skipped when the page count
			// is 0, so mCurrPage stays at least 1.
			mCurrPage--;
			if ( mCurrPage <= 1 )
			{
				mCurrPage = 1;
			}
			if (mPageView != null)
			{
				if(mPageView.getPageCount() > 0 && mCurrPage > mPageView.getPageCount())
				{
					mCurrPage = mPageView.getPageCount();
				}
			}

			executeQueryTask();
			break;

		case R.id.confbill_next_tv:
			// Example: on page 3 of 3, next gives 4, which is capped back to 3, so the last page
			// is fetched again. The cap uses the PageView from the previous query.
			mCurrPage++;
			if ( mCurrPage <= 1 )
			{
				mCurrPage = 1;
			}
			if (mPageView != null)
			{
				if(mPageView.getPageCount() > 0 && mCurrPage > mPageView.getPageCount())
				{
					mCurrPage = mPageView.getPageCount();
				}
			}
			executeQueryTask();
			break;

		default:
			break;
		}
	}


	private void setPageViewInfo(PageView pageView)
	{
		// Example: page 2 of 5 shows "2/5". When page is 0 or below, the label keeps its old text.
		int page = pageView.getPage();
		if (page > 0)
		{
			int pageCount = pageView.getPageCount();

			String descr = String.valueOf(page) + "/" + String.valueOf(pageCount);
			txtPageView.setText(descr);
		}
	}

	//开始和结束日期按钮监听
	class ConfBtnOnClickListener implements View.OnClickListener
	{
		/**
		 * Id passed to showDialog. The activity builds each id's dialog once through
		 * onCreateDialog and shows that same instance on later clicks.
		 */
		private int dialogId = 0;

		public ConfBtnOnClickListener(int dialogId)
		{
			this.dialogId = dialogId;
		}

		@Override
		public void onClick(View view)
		{
			showDialog(dialogId);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog    = null;
		// Each picker opens at the date from its first creation, because the managed dialog is
		// reused afterwards. The start picker opens at today minus 7 days and the end picker at
		// today.
		Calendar calendar = Calendar.getInstance();
		switch ( id )
		{

		//开始日期
		case START_DATE_DIALOG:
		{
			calendar.add(Calendar.DATE, -7);
			DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener()
			{

				@Override
				public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
				{

					// DatePicker months are zero-based, hence month + 1.
					String mmStartDate = DateUtil.getYMDDate(year, (month + 1), dayOfMonth);

					try
					{
						campareDates = DateUtil.getIntIntervalDates(mmStartDate, mEndDate);
						campateToday = DateUtil.getIntIntervalDates(DateUtil.getDate(), mmStartDate);
					}
					catch ( ParseException e )
					{
						e.printStackTrace();
					}
					// A positive interval from the picked start to mEndDate is rejected, and so is
					// an interval above 120 from today to the picked start. Only an accepted pick
					// is stored, shown on the button, resets to page 1 and starts a query.
					if (campareDates > 0)
					{
						Toast.makeText(mActivity, "查询开始时间不能大于结束时间!", Toast.LENGTH_LONG).show();
					}
					else if (campateToday > 120)
					{
						Toast.makeText(mActivity, "查询开始时间不能超前于4个月!", Toast.LENGTH_LONG).show();
					}
					else
					{
						mStartDate = mmStartDate;
						mButtonStartDate.setText(mStartDate);
						mCurrPage = 1;
						executeQueryTask();
					}
				}

			};
			dialog = new DatePickerDialog(this, dateListener,
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));

		}
		break;

		//结束日期对话框
		case END_DATE_DIALOG:
		{
			DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener()
			{

				@Override
				public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
				{

					String mmEndDate = DateUtil.getYMDDate(year, (month + 1), dayOfMonth);

					try
					{
						// The picked end is checked against mStartDate and then against today. A
						// positive interval in either call rejects it and leaves the old end in
						// place.
						campareDates = DateUtil.getIntIntervalDates(mStartDate, mmEndDate);
						campateToday = DateUtil.getIntIntervalDates(mmEndDate,
								DateUtil.getDate());
					}
					catch ( ParseException e )
					{
						e.printStackTrace();
					}
					if (campareDates > 0)
					{
						Toast.makeText(mActivity, "查询结束时间不能小于开始时间!", Toast.LENGTH_LONG).show();
					}
					else if (campateToday > 0)
					{
						Toast.makeText(mActivity, "查询时间不能大于今天!", Toast.LENGTH_LONG).show();
					}
					else
					{
						mEndDate = mmEndDate;
						mButtonEndDate.setText(mEndDate);
						// A new range starts again at page 1, since the old page index may exceed
						// the new page count.
						mCurrPage = 1;
						executeQueryTask();
					}
				}
			};

			dialog = new DatePickerDialog(this, dateListener,
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));

		}
		break;
		}
		return dialog;
	}
}
