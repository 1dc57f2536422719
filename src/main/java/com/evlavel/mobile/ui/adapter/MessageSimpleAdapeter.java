/*
 * Lists two fixed titles, the terms of use and the privacy policy, each in a message_list_item
 * row. The titles are copied into a list at construction, and getCount and getItem read that list,
 * while getView reads the array directly.
 */
package com.evlavel.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlavel.mobile.R;

import java.util.ArrayList;

public class MessageSimpleAdapeter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	private ArrayList<String> mArraysTitle;
	private String[] itemTitles={"使用条款","隐私政策"};
	
	public MessageSimpleAdapeter(Context contex){
		this.mInflater = LayoutInflater.from(contex);
		this.mArraysTitle = new ArrayList<String>();
		for(String item:itemTitles){
			mArraysTitle.add(item);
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.message_list_item,parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.message_list_item);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Reads the array rather than mArraysTitle; both hold the same two titles, so position
		// must be 0 or 1.
		holder.title.setText(itemTitles[position]);
		return convertView;
	}	
	
	private class ViewHolder{	
		 TextView title;
	}

}
