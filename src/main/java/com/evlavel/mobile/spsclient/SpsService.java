package com.evlavel.mobile.spsclient;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sps.mediastream.Log;

/**
 * Keeps the VoIP core running between login and exit. It is started after each login and stopped
 * at exit; a logout destroys only SpsManager, so the next start creates it again.
 */
public class SpsService extends Service {
    private static SpsService instance;

    /** True while the service runs and SpsManager, with its core, exists. */
    public static boolean isReady() {
        return instance != null && SpsManager.getInstance() != null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (SpsManager.getInstance() == null) {
            Log.i("Sps service starting the Sps manager");
            SpsManager.createAndStart(getApplicationContext());
        }
        // If the process is killed after this start, the system does not restart the service.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (SpsManager.getInstance() != null) {
            SpsManager.getInstance().destroy();
        }
        instance = null;
        super.onDestroy();
    }
}
