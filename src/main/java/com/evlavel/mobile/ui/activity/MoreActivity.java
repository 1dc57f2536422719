/*
 * Settings-style "More" menu. Every row, including the footer, opens MessageActivity with the
 * row's title and a content string as extras. Only the first row's content is filled, with the app
 * version.
 */
package com.evlavel.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.utils.MoreOperationAdapter;

/**
 * 更多
 */
public class MoreActivity extends WidgetActivity {

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);

		listView = (ListView) findViewById(R.id.more_list);
		// 添加最后一个item项
		View footView = getLayoutInflater().inflate(R.layout.listviewfooter,
				null, false);
		// The footer is added before setAdapter, as older ListView versions require.
		listView.addFooterView(footView);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The cast assumes the adapter's items are strings. The footer row has no data
				// item, so it yields a null title.
				String title = (String) parent.getItemAtPosition(position);
				String content = "";
				// Only position 0 gets content, the version label followed by the version name.
				// Other rows pass an empty string.
				if (position == 0) {
					// 当前版本
					content = "当前版本" + getAppVersionName();
				}
				// 跳转到子界面
				gotoChildActivity(MessageActivity.class, title, content);
			}
		});

		// 适配器
		MoreOperationAdapter adapter = new MoreOperationAdapter(this);
		listView.setAdapter(adapter);
	}

	
	public void performOnClick(View v) {
		
	}
	
	/**
	 * 跳转到子界面
	 * 
	 * @param titleMsg
	 *            标题信息
	 */
	private void gotoChildActivity(Class activityClass, String titleMsg, String content) {
		// Title and content travel as the string extras titleMsg and content.
		Intent intent = new Intent(this, activityClass);
		intent.putExtra("titleMsg", titleMsg);
		intent.putExtra("content", content);
		startActivity(intent);
	}

}
