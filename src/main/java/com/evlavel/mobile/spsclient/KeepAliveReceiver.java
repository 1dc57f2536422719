/*
 * Turns SpsCore keep-alive on when the screen turns on and off when it turns off, and only logs
 * broadcasts that arrive before SpsService is ready.
 */
package com.evlavel.mobile.spsclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sps.mediastream.Log;

public class KeepAliveReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Checked first so getLc() is not called before the service is up; other actions fall
		// through with no effect.
		if (SpsService.isReady()) {
			if (intent.getAction().equalsIgnoreCase(
					Intent.ACTION_SCREEN_ON)) {
				SpsManager.getLc().enableKeepAlive(true);
			} else if (intent.getAction().equalsIgnoreCase(
					Intent.ACTION_SCREEN_OFF)) {
				SpsManager.getLc().enableKeepAlive(false);
			}
		} else {
			Log.i("Keep alive broadcast received while Sps service not ready");
		}
	}
}
