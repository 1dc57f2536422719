/*
 * Android service that accepts start requests without doing work, is not restarted after being
 * killed, and refuses binding.
 */
package com.evlavel.mobile.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PCService extends Service
{
	   @Override
	    public int onStartCommand(Intent intent, int flags, int startId) {
	   		return START_NOT_STICKY;
	    }

	    @Override
	    public IBinder onBind(Intent intent) {
	        return null;
	    }
}
