/*
 * Feeds the meeting home menu. Titles come from the meeting_item_array string resource, while
 * icons and memo flags come from fixed four-entry arrays matched to rows by position. Rows with a
 * memo flag show the memo icon and its divider.
 */
package com.evlavel.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavel.mobile.R;

import java.util.ArrayList;

/**
 * 会议首页条目的数据适配器
 */
public class MeetingHomeAdapter extends BaseAdapter {

	/** 自定义布局填充 */
	private LayoutInflater mInflater;

	private ArrayList<String> mArraysTitle;// 标题
	private ArrayList<Boolean> mArraysMemo;// 提示
	
	/**
	 * The constructor reads titles from resources into a local variable of the same name, which
	 * shadows this array.
	 */
	String[] itemTitles = { "创建会议", "预约会议","历史记录","会议管理" };
	/**
	 * Indexed by row position, so the title resource must have no more than four entries.
	 */
	int[] itemImages = { R.drawable.meeting_addnew, R.drawable.meeting_addnew_appointment,R.drawable.meeting_historylog,R.drawable.meeting_currentlist };
	Boolean itemMemos[] = { false, true,false,false };

	public MeetingHomeAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mArraysTitle = new ArrayList<String>();
		mArraysMemo = new ArrayList<Boolean>();
		// 读取数组
		String[] itemTitles = context.getResources().getStringArray(R.array.meeting_item_array);
		for (String item : itemTitles) {
			mArraysTitle.add(item);
		}
		// Memo flags come from the fixed array, so mArraysMemo holds four entries whatever the
		// title count.
		for (Boolean item : itemMemos ) {
			mArraysMemo.add(item);
		}
	}

	@Override
	public int getCount() {
		return mArraysTitle.size();
	}

	@Override
	public Object getItem(int position) {
		return mArraysTitle.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;

		if (v == null) {
			v = mInflater.inflate(R.layout.meeting_home_item, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) v.findViewById(R.id.meeting_home_item_title);
			holder.memo = (ImageView) v.findViewById(R.id.meeting_home_item_memo);
			holder.divider = (ImageView) v.findViewById(R.id.divider);
			holder.flagImage = (ImageView) v.findViewById(R.id.flagImage);
			
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// Only the second entry is true, so only that row shows the memo and divider; the else
		// branch hides both again on recycled views.
		if (mArraysMemo.get(position)) {
			holder.memo.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.memo.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
		}
		holder.title.setText(mArraysTitle.get(position));
		holder.flagImage.setImageResource(itemImages[position]);
		return v;
	}

	private class ViewHolder {
		TextView title;
		ImageView memo;
		ImageView divider;
		ImageView flagImage;
	}

}
