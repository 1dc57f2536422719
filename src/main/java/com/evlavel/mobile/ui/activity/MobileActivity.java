/*
 * Template for screens: onCreate sets the layout from getLayoutView first and then calls
 * initContentView, so subclasses can find their views in initContentView.
 */
package com.evlavel.mobile.ui.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 界面基类：子类给出布局并初始化其中的控件
 */
public abstract class MobileActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutView());
		initContentView();
	}

	public abstract int getLayoutView();

	public abstract void initContentView();
}
