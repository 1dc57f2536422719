/*
 * Handles connectivity-change broadcasts by working out the device's local IP and storing it in
 * AppRunningCache.mLocalIp, where the polling event handler compares it between ticks. It then
 * records a NetworkState on MainApplication and posts 1000 (available) or 1001 (unavailable) to
 * WidgetActivity's static handler. Wi-Fi is preferred both when choosing the IP and when deciding
 * which connected network to report.
 */
package com.evlavel.mobile.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.evlavel.mobile.app.MainApplication;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.bean.NetworkState;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.NetworkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {
	
	public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	
	private static String Tag = "NetworkReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.debug(Tag, "onReceive");
		String action = intent.getAction();
		Log.i("通知", "PfDataTransReceiver receive action " + action);
		
		if (TextUtils.equals(action, CONNECTIVITY_CHANGE_ACTION)) {
			String localIpAddr = "";
			String wifiIpAddr = NetworkUtil.getWifiIp(context);
			String gprsIpAddr = NetworkUtil.getLocalIpAddress();
			LogUtil.debug(Tag, "wifiIpAddr:"+wifiIpAddr);
			
			if(wifiIpAddr.equals("0.0.0.0"))
			{
				if(gprsIpAddr!= null)
				{
					localIpAddr = gprsIpAddr;
				}
			}
			else if(!wifiIpAddr.equals("0.0.0.0"))
			{
				localIpAddr = wifiIpAddr;
			}
			
			LogUtil.debug(Tag, "localIpAddr:"+localIpAddr);
			
			// Stored before any of the checks below, so the event handler sees the new IP even on
			// paths that return early.
			AppRunningCache.mLocalIp = localIpAddr;
			
			// 1000: network available, 1001: network unavailable
			if(localIpAddr.length()==0)
			{
				// An empty IP counts as offline without consulting ConnectivityManager.
				MainApplication.networkState = new NetworkState(false);
				sendNotify(1001, context);
			}
			else
			{
				Log.i("通知", "网络变化了");
				ConnectivityManager connectManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
				
				NetworkInfo wifi_network = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				Log.i("通知", "wifi_network="+wifi_network+",wifi_network.isConnected()="+((wifi_network!=null)?wifi_network.isConnected():"null wifi_netowrk"));
				NetworkInfo gprs_network = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				
				// With both network infos absent, the device counts as offline even though an IP
				// was found.
				if(wifi_network==null && gprs_network==null){
					Log.i("通知", "GPRS断网了");
					MainApplication.networkState = new NetworkState(false);
					sendNotify(1001, context);
					return;
				}
				
				if(wifi_network!=null){
					NetworkInfo.State state = wifi_network.getState();
					Log.i("通知", "state=" + state);
					  //判断是否正在使用WIFI网络  
					  if(NetworkInfo.State.CONNECTED == state && wifi_network.isConnected()){
						  Log.i("通知", "WIFI网络已连接");
						  // Wi-Fi is checked first and returns on success, so mobile is examined
						  // only when Wi-Fi is absent or not fully connected.
						  connectManager.setNetworkPreference(ConnectivityManager.TYPE_WIFI);
						  NetworkState networkState = new NetworkState(true, ConnectivityManager.TYPE_WIFI, wifi_network);
						  
						  MainApplication.networkState = networkState;
						  sendNotify(1000, context);
						  return;
					  }	  
				}
				
				if(gprs_network!=null){
					NetworkInfo.State state = gprs_network.getState();
					Log.i("通知", "GPRS网络状态：" + state);
					  //判断是否正在使用GPRS网络  
					  if(NetworkInfo.State.CONNECTED == state && gprs_network.isConnected()){
						  Log.i("通知", "GPRS网络已连接");
						  connectManager.setNetworkPreference(ConnectivityManager.TYPE_MOBILE);
						  NetworkState networkState = new NetworkState(true, ConnectivityManager.TYPE_MOBILE, gprs_network);
						  
						  MainApplication.networkState = networkState;
						  sendNotify(1000, context);
						  return;
					  }	 
				}
				
				 // Reached when no network passed both connection checks. 1001 is sent only if no
				 // present network reports isConnected(). A network that is isConnected() but in a
				 // state other than CONNECTED leaves networkState unchanged and sends nothing.
				 if(wifi_network != null || gprs_network != null){
					  if((wifi_network == null || !wifi_network.isConnected()) && (gprs_network == null || !gprs_network.isConnected())){
						  MainApplication.networkState = new NetworkState(false);
						  sendNotify(1001, context);
					  }
				  }
			}
		}
	}
	
	private void sendNotify(int message,Context context)
	{
		LogUtil.debug(Tag, "[sendNotify] message:"+message+",context:"+context);
		// Only the two network codes are forwarded. The Message carries just what, with no obj,
		// and nothing is sent while WidgetActivity has no handler set.
		if(message == 1001 || message == 1000)
		{
			Handler handler = WidgetActivity.mHandler;
			if(handler != null)
			{
				Message msg=new Message();
				msg.what=message;
				handler.sendMessage(msg);
			}
		}
		
	}
}
