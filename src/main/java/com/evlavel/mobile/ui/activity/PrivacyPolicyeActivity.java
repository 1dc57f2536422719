/*
 * Shows the privacy policy: it sets the title bar through WidgetActivity's initTitleView, then
 * loads a bundled HTML asset into a WebView with JavaScript enabled.
 */
package com.evlavel.mobile.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.ui.base.WidgetActivity;

public class PrivacyPolicyeActivity extends WidgetActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy_policye);
		this.initTitleView("隐私政策",0);
		 WebView wView = (WebView) this.findViewById(R.id.privacy_policye_View);
			WebSettings wSet = wView.getSettings();
			wSet.setJavaScriptEnabled(true);
			wView.loadUrl("file:///android_asset/privacy_policye.html");
		
	}

}
