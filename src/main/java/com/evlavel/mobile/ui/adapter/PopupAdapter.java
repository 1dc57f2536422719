/*
 * Adapts two parallel arrays, texts and icon resources, to rows of a layout the caller supplies.
 * The number of rows is the length of data, and res may be shorter. Views are recycled through a
 * tag that holds each row's image and text views.
 */
package com.evlavel.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 弹出菜单的适配器，每行一个图标和一个文字
 */
public class PopupAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private String[] data;
	private int[] res;
	private int layoutId;
	private int imageId;
	private int textId;

	/**
	 * layoutId must contain views with the ids imageId and textId; otherwise findViewById returns
	 * null and getView fails when it sets them.
	 */
	public PopupAdapter(Context context, String[] data, int[] res, int layoutId, int imageId, int textId) {
		this.mInflater = LayoutInflater.from(context);
		this.data = data;
		this.res = res;
		this.layoutId = layoutId;
		this.imageId = imageId;
		this.textId = textId;
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItem holder;
		if (convertView == null) {
			// Inflated with attachToRoot false, because the list adds the row itself.
			convertView = mInflater.inflate(layoutId, parent, false);
			holder = new MenuItem();
			holder.image = (ImageView) convertView.findViewById(imageId);
			holder.text = (TextView) convertView.findViewById(textId);
			// The holder is stored on the view, so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (MenuItem) convertView.getTag();
		}
		holder.text.setText(data[position]);
		// 图标可能少于文字，多出的行不显示图标
		if (position < res.length) {
			holder.image.setImageResource(res[position]);
		} else {
			// Clearing the image is needed because a recycled row may still show the icon from its
			// earlier position.
			holder.image.setImageDrawable(null);
		}
		return convertView;
	}
}
