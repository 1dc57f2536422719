/*
 * Shows an about screen. It fills the title, version and content from the launching intent, then
 * lists entries whose taps open other screens. Position 0 opens UsedArticleActivity and every
 * other position opens PrivacyPolicyeActivity, so any rows added to the adapter would all lead to
 * the privacy screen.
 */
package com.evlavel.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.ui.adapter.MessageSimpleAdapeter;
import com.evlavel.mobile.ui.base.WidgetActivity;

/**
 * 关于我们：当前版本、使用条款和隐私政策；启动方可传入标题"titleMsg"和内容"content"
 */
public class MessageActivity extends WidgetActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);

		String title = getIntent().getStringExtra("titleMsg");
		// A missing titleMsg extra gives null, so the default title is used in its place.
		initTitleView(title != null ? title : "关于我们", 0);
		((TextView) findViewById(R.id.version_text)).setText("当前版本" + getAppVersionName());
		((TextView) findViewById(R.id.content)).setText(getIntent().getStringExtra("content"));

		ListView aboutUsList = (ListView) findViewById(R.id.about_us_list);
		aboutUsList.setAdapter(new MessageSimpleAdapeter(this));
		aboutUsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 0：使用条款，1：隐私政策
				Class<?> child = position == 0 ? UsedArticleActivity.class : PrivacyPolicyeActivity.class;
				// MessageActivity.this is needed because a plain this here is the anonymous
				// listener, not a Context.
				startActivity(new Intent(MessageActivity.this, child));
			}
		});
	}

}
