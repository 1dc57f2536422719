package com.evlavel.mobile.spsclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.View;
import android.view.WindowManager;

import com.evlavel.mobile.api.APICaller;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.ui.activity.InCallActivity;
import com.evlavel.mobile.ui.bean.LoginUser;
import com.sps.core.SpsCall;
import com.sps.core.SpsCore;
import com.sps.core.SpsCoreException;
import com.sps.core.SpsCoreListener;
import com.sps.mediastream.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the VoIP core for the logged-in user. Created by SpsService, destroyed at logout or when
 * the service stops; getInstance() and getLc() give null in between.
 */
public class SpsManager implements SpsCoreListener {
    private static volatile SpsManager instance;
    private static final List<SpsSimpleListener> simpleListeners = new CopyOnWriteArrayList<SpsSimpleListener>();
    private static SensorEventListener proximityListener;

    private final Context mContext;
    private final AudioManager mAudioManager;
    private SpsCore mLc;
    private KeepAliveReceiver mKeepAliveReceiver;

    private SpsManager(Context c) {
        mContext = c;
        mAudioManager = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Creates the core and registers the logged-in user, whose mobile phone number is the account
     * that calls are placed from and come in to.
     */
    public static void createAndStart(Context c) {
        instance = new SpsManager(c);
        instance.startSpsCore();
    }

    private void startSpsCore() {
        mLc = new SpsCore(this);
        LoginUser user = AppRunningCache.getLoginUser();
        mLc.register(user.getMobilePhone(), user.getPassword());

        // Screen on/off are only delivered to receivers registered at run time.
        mKeepAliveReceiver = new KeepAliveReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mContext.registerReceiver(mKeepAliveReceiver, filter);
    }

    public static SpsManager getInstance() {
        return instance;
    }

    public static SpsCore getLc() {
        return getLcIfManagerNotDestroyedOrNull();
    }

    public static SpsCore getLcIfManagerNotDestroyedOrNull() {
        if (instance == null) {
            return null;
        }
        return instance.mLc;
    }

    /**
     * Unregisters the keep-alive receiver and destroys the core. A second call throws
     * IllegalArgumentException from unregisterReceiver.
     */
    public void destroy() {
        mContext.unregisterReceiver(mKeepAliveReceiver);
        mLc.destroy();
        mLc = null;
        instance = null;
    }

    /**
     * Places an audio call through CallManager, with low bandwidth when not on WiFi. Throws
     * SpsCoreException when there is no core, before login or after logout.
     */
    public static void placeAudioCall(String number, boolean isP2p) throws SpsCoreException {
        SpsManager manager = getInstance();
        if (manager == null) {
            throw new SpsCoreException("Sps manager not started");
        }
        CallManager.getInstance().SetupAudioCall(number, isP2p, !SpsMiniUtils.isWIFI(manager.mContext));
    }

    public static void addListener(SpsSimpleListener listener) {
        if (!simpleListeners.contains(listener)) {
            simpleListeners.add(listener);
        }
    }

    public static void removeListener(SpsSimpleListener listener) {
        simpleListeners.remove(listener);
    }

    public void routeAudioToSpeaker() {
        mAudioManager.setSpeakerphoneOn(true);
    }

    public void routeAudioToReceiver() {
        mAudioManager.setSpeakerphoneOn(false);
        mLc.enableSpeaker(false);
    }

    /**
     * Blanks the activity's window while something is near the proximity sensor, so that the ear
     * neither sees nor touches it. Does nothing on a device without the sensor.
     */
    public static void startProximitySensorForActivity(final Activity activity) {
        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (sensor == null) {
            return;
        }
        proximityListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                boolean near = event.values[0] < event.sensor.getMaximumRange();
                showWindow(activity, !near);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sm.registerListener(proximityListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public static void stopProximitySensorForActivity(Activity activity) {
        if (proximityListener == null) {
            return;
        }
        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        sm.unregisterListener(proximityListener);
        proximityListener = null;
        showWindow(activity, true);
    }

    private static void showWindow(Activity activity, boolean show) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = show ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().getDecorView().setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * An incoming call opens the call screen as incoming (CallType 1); every state then goes to
     * the call state listeners.
     */
    @Override
    public void callState(SpsCall call, SpsCall.State state, String message) {
        Log.d("Call state: " + state + " (" + message + ")");
        if (state == SpsCall.State.IncomingReceived) {
            AppRunningCache.CallType = 1;
            Intent intent = new Intent(mContext, InCallActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
        for (SpsSimpleListener listener : simpleListeners) {
            if (listener instanceof SpsSimpleListener.SpsOnCallStateChangedListener) {
                ((SpsSimpleListener.SpsOnCallStateChangedListener) listener).onCallStateChanged(call, state, message);
            }
        }
    }

    /** The core's answers to getUserState go on to the contact list through APICaller. */
    @Override
    public void userStateCb(String phoneNum, int state) {
        APICaller.userOnlineSateCb(phoneNum, state);
    }
}
