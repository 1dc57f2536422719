/*
 * Lists the recharge options fetched from the server and, when one is tapped, requests a charge
 * order and opens PayActivity with it. onCreate wires the list, handler and adapter, then starts
 * QueryChargeListTask, which fetches the options with the login token and posts 2220 or 2221 to
 * the handler; the handler dismisses the progress dialog and fills the adapter. A tap runs
 * getOrder, which starts a GetOrderNum thread and shows a wait dialog; the thread posts 2224 or
 * 2223, and the handler dismisses that dialog and either launches payment or shows a toast. All UI
 * work is funnelled through the handler.
 */
package com.evlavel.mobile.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.alipay.PayActivity;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.http.synergy.entity.SynergyOrderInfo;
import com.evlavel.mobile.http.synergy.entity.SynergyRouteConf;
import com.evlavel.mobile.http.synergy.httpmethod.HttpRequest;
import com.evlavel.mobile.http.synergy.param.SynergyOrderParam;
import com.evlavel.mobile.http.synergy.param.SynergyRouteParam;
import com.evlavel.mobile.ui.adapter.CardChargeHomeAdapter;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.NumberUtil;

import java.util.ArrayList;

public class CardChargeHomeActivity extends WidgetActivity {

	private String Tag = "CardChargeHomeActivity";

	/**
	 * Spinner for the option-list query; created lazily by showProgressDialog and reused on later
	 * queries.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Spinner for the order request, created anew by showWaitDialog on every tap.
	 */
	private ProgressDialog dialog;
	private ListView lv;
	/**
	 * Static so the static refreshChargeList can reach it; each onCreate replaces it, so
	 * refreshChargeList always fills the adapter of the most recently created screen.
	 */
	private static CardChargeHomeAdapter adapter;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardcharge_home);
		lv = (ListView) findViewById(R.id.cardcharge_home_list);

		// Must be set before the handler is built below, since ActivityHandler receives it and the
		// handler's toasts and intents use it.
		mActivity = this;

		initTitleView("充值", 0);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter's getItem must return SynergyRouteConf; its id is the one sent to
				// the server as the chargeFeesId of the order.
				SynergyRouteConf item = (SynergyRouteConf) parent.getAdapter()
						.getItem(position);
				getOrder(item.getId());
			}
		});

		handler = new ActivityHandler(mActivity) {

			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2220: // recharge list loaded
					if (progressDialog != null)
						progressDialog.dismiss();
					// onPostExecute attaches a list only when it is non-null, so an empty list
					// still goes to refreshChargeList rather than to this toast.
					if (msg.obj != null) {
						ArrayList<SynergyRouteConf> list = (ArrayList<SynergyRouteConf>) msg.obj;
						refreshChargeList(list);
					} else {
						Toast.makeText(mActivity, "暂无充值数据 ", Toast.LENGTH_LONG)
								.show();
					}
					break;
				case 2221: // recharge list failed
					if (progressDialog != null)
						progressDialog.dismiss();
					Toast.makeText(mActivity, "获取充值数据失败，请稍后重试",
							Toast.LENGTH_LONG).show();
					break;
				case 2224: // order created
					Intent intent;
					if (dialog != null) {
						dialog.dismiss();
					}
					// The amount from the order is converted through
					// NumberUtil.getMoney(...).getMoneyValue() before being handed to PayActivity
					// with the "orderid" extra.
					intent = new Intent(mActivity, PayActivity.class);
					SynergyOrderInfo info = (SynergyOrderInfo) msg.obj;
					intent.putExtra("orderid", info.getOrderid());
					intent.putExtra("amount", NumberUtil.getMoney(info
							.getAmount()).getMoneyValue());
					startActivity(intent);
					break;
				case 2223: // order failed
					if (dialog != null) {
						dialog.dismiss();
					}
					Toast.makeText(mActivity, "获取订单信息失败，请稍后重试",
							Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			};
		};

		adapter = new CardChargeHomeAdapter(this);
		lv.setAdapter(adapter);

		executeQueryChargeListTask();
	}

	/**
	 * The token is read at tap time, so getLoginUser() must be non-null whenever the list is
	 * clickable.
	 */
	private void getOrder(int id) {
		String token = com.evlavel.mobile.cache.AppRunningCache.getLoginUser()
				.getToken();
		// 新建线程进行请求
		GetOrderNum thread = new GetOrderNum(id, token);
		thread.start();
		showWaitDialog();
	}

	class GetOrderNum extends Thread {
		private int chargeFeesId;
		private String token;

		public GetOrderNum(int id, String token) {
			super();
			this.chargeFeesId = id;
			this.token = token;
		}

		@Override
		public void run() {
			// The product type is always "1" for every order made from this screen.
			String producttype = "1";// 产品类型
			String channel = "zhifubao";// 支付方式，固定为支付宝
			SynergyOrderParam param = new SynergyOrderParam(token, String
					.valueOf(chargeFeesId), producttype, channel);
			SynergyOrderInfo info = HttpRequest.getChargeOrder(param);
			Message msg = new Message();
			// A null reply from getChargeOrder is the only failure signal; it becomes 2223 and a
			// toast.
			if (info != null) {
				msg.what = 2224;
				msg.obj = info;// 返回订单信息
			} else {
				msg.what = 2223;
			}
			handler.sendMessage(msg);
		}

	}

	private void showWaitDialog() {
		dialog = new ProgressDialog(mActivity);
		// Cancelling only dismisses the dialog; the GetOrderNum thread is not stopped and can
		// still open PayActivity when its reply arrives.
		dialog.setCancelable(true);
		dialog.setIndeterminate(true);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("正在获取订单，请稍后...");
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface ad) {
				ad.dismiss();
			}
		});
		dialog.show();
	}

	protected static void refreshChargeList(ArrayList<SynergyRouteConf> list) {
		adapter.setItem(list);
	}

	private void executeQueryChargeListTask() {
		// The Context argument is not read by doInBackground; the token comes from AppRunningCache
		// instead.
		new QueryChargeListTask().execute(new Context[] { this });
	}

	public class QueryChargeListTask extends
			AsyncTask<Context, Integer, ArrayList<SynergyRouteConf>> {

		@Override
		protected void onPreExecute() {
			// On a repeat query the existing dialog is shown again instead of creating a second
			// one.
			if (progressDialog != null) {
				progressDialog.show();
			} else {
				showProgressDialog();
			}
		}

		@Override
		protected ArrayList<SynergyRouteConf> doInBackground(Context... params) {
			ArrayList<SynergyRouteConf> rechargeConfList = null;
			String token = com.evlavel.mobile.cache.AppRunningCache
					.getLoginUser().getToken();
			SynergyRouteParam param = new SynergyRouteParam(token);
			// Any exception from the request is logged and turned into null, which onPostExecute
			// reports as 2221.
			try {
				rechargeConfList = HttpRequest.getRechargeConfList(param);
			} catch (Exception ex) {
				ex.printStackTrace();
				rechargeConfList = null;
			}
			return rechargeConfList;
		}

		@Override
		protected void onPostExecute(ArrayList<SynergyRouteConf> chargeList) {
			Message msg = new Message();
			if (chargeList != null) {
				msg.obj = chargeList;
				msg.what = 2220;
			} else {
				msg.what = 2221;
			}
			handler.sendMessage(msg);
		}
	}

	private void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在查询订单数据...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		// Cancelling hides the spinner but leaves the task running; its later 2220 or 2221 still
		// updates the list or shows a toast.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				progressDialog.dismiss();
			}
		});
		progressDialog.show();
	}

}
