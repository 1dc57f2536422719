package com.evlavel.mobile.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.ui.base.WidgetActivity;

/**
 * 信息显示界面，标题和内容由启动方的"titleMsg"、"content"传入
 */
public class MessageActivity extends WidgetActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);

		((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("titleMsg"));
		((TextView) findViewById(R.id.tvMessage)).setText(getIntent().getStringExtra("content"));
	}

}
