/*
 * Shows the recharge instructions by loading a bundled HTML page from the app's assets into a
 * WebView with JavaScript enabled. The screen has no other state or input handling.
 */
package com.evlavel.mobile.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evlavel.mobile.R;

/**
 * 
 * 充值说明
 */
public class NetblankRechargeActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.netblank_recharge);
		 WebView wView = (WebView) this.findViewById(R.id.netblank_recharge_View);
			WebSettings wSet = wView.getSettings();
			wSet.setJavaScriptEnabled(true);
			wView.loadUrl("file:///android_asset/netblank_recharge.html");
	}
	

}
