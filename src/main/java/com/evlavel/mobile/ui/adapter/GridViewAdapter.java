/*
 * Shows title/value pairs in a grid by building one item view per index from two parallel string
 * arrays, before any view is requested. getView and getItem return the stored view for a position
 * and ignore convertView. setData rebuilds every view and notifies the grid. The Context-only
 * constructor leaves itemViews null, so setData must run before the adapter is queried.
 */
package com.evlavel.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.ui.util.LogUtil;

public class GridViewAdapter extends BaseAdapter {
	private static String Tag = "GridViewAdapter";
	private Context mContext;
	private View[] itemViews;
	public GridViewAdapter(Context context, String[] mTitleTexts, String[] mValueTexts) {
		mContext = context;
		// The title array's length sets the item count. The value array must be at least as long,
		// or the loop throws ArrayIndexOutOfBoundsException.
		itemViews = new View[mTitleTexts.length];
		for (int i = 0; i < itemViews.length; i++) {
			itemViews[i] = makeItemView(mTitleTexts[i], mValueTexts[i]);
		}
	}
	public GridViewAdapter(Context context){
		mContext = context;
	}
	public void setData(String[] mTitleTexts, String[] mValueTexts){
		itemViews = new View[mTitleTexts.length];
		for (int i = 0; i < itemViews.length; i++) {
			LogUtil.debug(Tag, "" + i + ":" + mValueTexts[i]);
			itemViews[i] = makeItemView(mTitleTexts[i], mValueTexts[i]);
		}
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return itemViews.length;
	}

	@Override
	public View getItem(int position) {
		return itemViews[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private View makeItemView(String strTitleTexts, String strValueTexts) {
		// Each view is inflated with no parent and kept in itemViews, not recycled by the grid.
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.account_item_main, null);

		// title text
		TextView title = (TextView) itemView.findViewById(R.id.TitleItemId);
		title.setText(strTitleTexts);
		// text
		TextView value = (TextView) itemView.findViewById(R.id.TextItemId);
		value.setText(strValueTexts);

		// return the complete view
		return itemView;
	}
	/**
	 * Both branches return the same stored view, so each position always shows one view object.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			return itemViews[position];
		}
		return itemViews[position];
	}
}
