/*
 * An adapter for a fixed menu list. The constructor copies a string-array resource into a list,
 * and each row shows one entry beside a right-arrow image. Item ids are the positions themselves.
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

public class RechargeItemAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<String> mArrays;
	
	public RechargeItemAdapter(Context context){
		mInflater = LayoutInflater.from(context);
		mArrays = new ArrayList<String>();
		// Entries are read only here; nothing else in the class changes the list.
		String[] setting_item = context.getResources().getStringArray(R.array.recharge_item_array);
		for(String item : setting_item){
			mArrays.add(item);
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
		// Passing parent with attachToRoot false lets the parent's layout parameters apply while
		// the ListView itself adds the row.
		LinearLayout linearLayout = (LinearLayout)mInflater.inflate(R.layout.recharge_operation_item, parent, false);
        TextView tv = (TextView)linearLayout.findViewById(R.id.recharge_item);
        tv.setText(mArrays.get(position));
        ImageView imageView = (ImageView)linearLayout.findViewById(R.id.recharge_image);
        imageView.setImageResource(R.drawable.right_direction);
        return linearLayout;
	}

}
