/*
 * Base for screens that need a logged-in user: on each start without AppRunningCache.mIsLogin set,
 * it launches SplashActivity, and the screen itself still starts.
 */
package com.evlavel.mobile.ui.base;

import android.content.Intent;
import android.os.Bundle;

import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.ui.activity.SplashActivity;

public class PublicActivity extends WidgetActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart() 
	{
		//用户未登录
		if(!AppRunningCache.mIsLogin)
		{
			Intent intent = new Intent(this,SplashActivity.class);
			startActivity(intent);
		}
		super.onStart();
	}
	
}
