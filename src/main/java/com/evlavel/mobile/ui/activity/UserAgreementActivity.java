/*
 * Shows the user agreement screen with its title from string resources, loading the bundled
 * used_article.html asset into a WebView whose JavaScript setting is left at its default.
 */
package com.evlavel.mobile.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.ui.base.WidgetActivity;

/**
 * 用户协议
 */
public class UserAgreementActivity extends WidgetActivity
{
	private WebView wView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement);
		
		wView = (WebView) findViewById(R.id.User_Agereement_View);
		
		initTitleView(getResources().getString(R.string.agreement),0);

        wView.loadUrl("file:///android_asset/used_article.html");
	}
}
