/*
 * Android service that logs each lifecycle callback and lets local clients bind to it. onBind
 * hands out a single LocalBinder held in a field. Clients use that binder to reach this instance
 * or to read the status code.
 */
package com.evlavel.mobile.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class PhoneService extends Service {
	private final String TAG = "PhoneService";

	/**
	 * Binder for callers in the same process: getService returns the running service itself rather
	 * than a remote proxy.
	 */
	class LocalBinder extends Binder {
		public PhoneService getService() {
			return PhoneService.this;
		}

		public int getStatusCode() {
			return statusCode;
		}
	}

	@Override
	public void onCreate() {
		Log.i(TAG, "Service.onCreate");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(TAG, "Service.onStart");
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i(TAG, "Service.onBind");
		return localBinder;
	}

	@Override
	public void onRebind(Intent intent) {
		Log.i(TAG, "Service.onRebind");
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i(TAG, "Service.onUnbind");
		// Returning false tells Android not to call onRebind when clients bind again later.
		return false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "Service.onDestroy");
	}

	private int statusCode;
	private LocalBinder localBinder = new LocalBinder();
}
