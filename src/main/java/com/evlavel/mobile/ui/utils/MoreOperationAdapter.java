/*
 * Lists the strings of the more_item_array resource as settings rows, each with its label and a
 * right-arrow image.
 */
package com.evlavel.mobile.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavel.mobile.R;

import java.util.ArrayList;

public class MoreOperationAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<String> mArrays;

	public MoreOperationAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mArrays = new ArrayList<String>();

		// The array is copied into the list once, and getCount and getItem work off that list.
		String[] more_item = context.getResources().getStringArray(R.array.more_item_array);
		for (String item : more_item) {
			this.mArrays.add(item);
		}
	}

	@Override
	public int getCount() {
		return mArrays.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrays.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated for every position instead of reusing convertView; passing
		// parent with attach false gives the row the parent's layout params without adding it.
		LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.setting_operation_item, parent, false);
		TextView textView = (TextView) linearLayout.findViewById(R.id.setting_item);
		textView.setText(mArrays.get(position));
	    ImageView rightDirection = (ImageView) linearLayout.findViewById(R.id.setting_image);
		rightDirection.setImageResource(R.drawable.right_direction);
		return linearLayout;
	}
}
