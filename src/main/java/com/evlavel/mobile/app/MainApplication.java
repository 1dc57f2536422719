/*
 * Holds process-wide state for the Android app: a static handle to the application object, shared
 * static fields for the logged-in user, network state, meeting flag and a local contact list, plus
 * a registry of open activities. onCreate registers this object as the instance, resets the
 * contact list and meeting flag, and calls MeetingRoomCache.getInstance so that cache exists from
 * startup. Callers register activities with addActivity and removeActivity, and exit finishes each
 * non-null registered activity before killing the process.
 */
package com.evlavel.mobile.app;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;

import com.evlavel.mobile.cache.MeetingRoomCache;
import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.ui.bean.LoginUser;
import com.evlavel.mobile.ui.bean.NetworkState;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义android程序入口类
 */
public class MainApplication extends Application {
	private static final String Tag = "MainApplication";
	/**
	 * Replaced with an empty list in onCreate, emptied in onLowMemory, and set to null in
	 * onTerminate.
	 */
	public static List<TContact> cacheLocalPhone = null;
	private static MainApplication instance = null;
	private List<Activity> mActivityList = new ArrayList<Activity>();
	public static LoginUser loginUser;
	/**
	 * Starts as new NetworkState(false) when the class loads, before onCreate runs.
	 */
	public static NetworkState networkState = new NetworkState(false);
	/**
	 * Null until onCreate sets it to false.
	 */
	public static Boolean isInMeeting;

	/**
	 * Returns the application object registered in onCreate. Only a call made before onCreate
	 * creates a fallback object under the class lock, so concurrent first callers share one instance.
	 */
	public static MainApplication getInstance() {
		synchronized (MainApplication.class) {
			if (null == instance) {
				instance = new MainApplication();
			}
			return instance;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		LogUtil.debug(Tag, "[MainApplication] onCreate");
		super.onCreate();
		synchronized (MainApplication.class) {
			// Uses the same lock as getInstance, so any getInstance call after this point returns
			// this object.
			instance = this;
		}
		cacheLocalPhone = new ArrayList<TContact>();
		isInMeeting = false;
		MeetingRoomCache.getInstance();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		cacheLocalPhone.clear();
	}

	@Override
	public void onTerminate() {
		LogUtil.debug(Tag, "[MainApplication] onTerminate");
		super.onTerminate();
		cacheLocalPhone.clear();
		cacheLocalPhone = null;
	}

	public void addActivity(Activity activity) {
		LogUtil.debug(Tag, "addActivity");
		// Duplicates are skipped, so an activity added twice is held once and a single
		// removeActivity call drops it.
		if (!mActivityList.contains(activity)) {
			mActivityList.add(activity);
		}
	}

	public boolean removeActivity(Activity activity) {
		// Returns false when the activity was not registered, and the log line still reports the
		// current size.
		boolean result = mActivityList.remove(activity);
		LogUtil.debug(Tag, "removeActivity " + activity.getClass().getSimpleName() + ",mActivityList.size():" + mActivityList.size());
		return result;
	}

	public List<Activity> getActivityList() {
		return mActivityList;
	}

	public void exit() {
		LogUtil.debug(Tag, "退出系统");
		try {
			for (Activity activity : mActivityList) {
				if (activity != null) {
					activity.finish();
					LogUtil.debug(Tag, "Activity " + activity.getClass() + " is finished!");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Sits in finally, so the process is killed even if finishing an activity throws.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

}
