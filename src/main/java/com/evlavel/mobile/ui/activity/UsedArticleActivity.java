/*
 * Shows the terms-of-use screen: after setting the layout and title, it loads a bundled HTML page
 * from the app's assets into a WebView with JavaScript enabled.
 */
package com.evlavel.mobile.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.ui.base.WidgetActivity;

/**
 * 使用条约
 */
public class UsedArticleActivity extends WidgetActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.used_article);

		initTitleView("使用条款", 0);

		WebView wView = (WebView) findViewById(R.id.Used_Article_View);
		wView.getSettings().setJavaScriptEnabled(true);
		wView.loadUrl("file:///android_asset/used_article.html");

	}

}
