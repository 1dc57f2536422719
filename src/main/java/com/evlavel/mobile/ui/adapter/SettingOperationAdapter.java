/*
 * Supplies the rows of a settings menu from three parallel arrays: titles, icon resources and
 * flags. A true flag shows the memo image and divider for that row. The row count comes from the
 * title list, so all three arrays must stay the same length and order.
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

public class SettingOperationAdapter extends BaseAdapter {
	/**
	 * Row order here fixes both the icon chosen by index in itemImages and the flag chosen by
	 * index in itemMemos.
	 */
	private String[] itemTitles = new String[]{"修改密码", "退出登录", "检查更新", "更新通讯录", "反馈", "关于我们" };
	int[] itemImages = new int[] { R.drawable.more_modifypassword, R.drawable.more_changeaccount,
								   R.drawable.more_updateversion, R.drawable.more_updatecloud,
								   R.drawable.more_feedback, R.drawable.more_aboutus };
	/**
	 * True at indexes 1 and 3, so only the second and fourth rows show the memo image and divider.
	 */
	Boolean[] itemMemos = new Boolean[] { false, true, false, true, false, false };
	private ArrayList<String> mArraysTitle;
	private ArrayList<Boolean> mArraysMemo;
	private LayoutInflater mInflater;

	public SettingOperationAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mArraysTitle = new ArrayList<String>();
		mArraysMemo = new ArrayList<Boolean>();
		
		for (String item : itemTitles) {
			mArraysTitle.add(item);
		}
		for (Boolean item : itemMemos) {
			mArraysMemo.add(item);
		}
	}
	
	
	@Override
	public int getCount() {
		return mArraysTitle.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the title string, which click handlers can use to tell rows apart.
		return mArraysTitle.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.setting_operation_item, parent,false);
			holder=new ViewHolder();
			holder.title=(TextView)convertView.findViewById(R.id.setting_item);
			holder.flagImage=(ImageView)convertView.findViewById(R.id.setting_flagimage);
			holder.memo = (ImageView)convertView.findViewById(R.id.setting_home_item_memo);
			holder.divider = (ImageView)convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
        }
		// Both branches set visibility, so a recycled view never carries another row's memo or
		// divider state.
		if (mArraysMemo.get(position))
		{
			holder.memo.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.memo.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
		}
		// Text and icon are read straight from the arrays by position rather than from
		// mArraysTitle.
		holder.title.setText(itemTitles[position]);
		holder.flagImage.setImageResource(itemImages[position]);
		return convertView;
	}

	private class ViewHolder {
		TextView title;
		ImageView memo;
		ImageView flagImage;
        ImageView divider;
	}

}
