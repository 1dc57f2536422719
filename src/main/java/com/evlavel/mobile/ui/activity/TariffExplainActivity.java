/*
 * Shows the tariff explanation page in a WebView under a titled header; onCreate inflates the
 * layout, finds the WebView and calls refreshData, which loads the page.
 */
package com.evlavel.mobile.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.ui.base.WidgetActivity;

public class TariffExplainActivity extends WidgetActivity {
	private static final String Tag ="TariffExplainActivity";
	
	
	private WebView wView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tariff_explain);
		
		initTitleView("资费说明", 0);
		
		wView = (WebView)findViewById(R.id.Tariff_Explain_View);
		
		refreshData();
	}
	
	private void refreshData() {

		String mobileResUrl = "http://203.0.113.10:30000/mobile/mobileres/example";
		
		String tariffUrl=mobileResUrl+"/tariff_explain_"+"example"+".html";
		
		//使用本地资费说明页面
		tariffUrl="file:///android_asset/tariff_explain.html";
		
		wView.loadUrl(tariffUrl);
	}

}
