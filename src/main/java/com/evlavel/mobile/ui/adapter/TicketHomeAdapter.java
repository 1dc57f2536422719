/*
 * Supplies the rows of a ticket home list. Titles and memos are loaded from string-array
 * resources, and the title array's length sets the row count. getView inflates ticket_home_item
 * and writes fixed text into the title view by position.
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

public class TicketHomeAdapter extends BaseAdapter {
	private ArrayList<String> mArraysTitle;
	private ArrayList<String> mArraysMemo;
	private LayoutInflater mInflater;

	
	public TicketHomeAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mArraysTitle = new ArrayList<String>();
		mArraysMemo = new ArrayList<String>();
		String[] itemTitles,itemMemos;
		// The row count follows the length of ticket_item_array; the memo array is loaded into
		// mArraysMemo, but getView does not read it.
		itemTitles = context.getResources().getStringArray(R.array.ticket_item_array);
		itemMemos = context.getResources().getStringArray(R.array.ticket_item_memo_array);
		for (String item : itemTitles) {
			mArraysTitle.add(item);
		}
		for (String item : itemMemos) {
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
		ViewHolder holder;
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.ticket_home_item, parent,false);
			holder=new ViewHolder();
			holder.title=(TextView)convertView.findViewById(R.id.ticket_home_item_title);
			holder.flagImage=(ImageView)convertView.findViewById(R.id.flagImage);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
        }
		// Converts to a 1-based id: position 0 shows "呼叫清单" and position 1 shows "会议清单". For any
		// other position this method does not set the title text.
		int itemId = position + 1;
		if (itemId == 1)	
		{
			holder.title.setText("呼叫清单");
		}
		else if (itemId == 2)	
		{
			holder.title.setText("会议清单");
		}
		return convertView;
	}

	/**
	 * Only title and flagImage are looked up when a row is inflated; memo and directImage stay
	 * null.
	 */
	private class ViewHolder {
		TextView title;
		TextView memo;
		ImageView directImage;
		ImageView flagImage;
	}

}
