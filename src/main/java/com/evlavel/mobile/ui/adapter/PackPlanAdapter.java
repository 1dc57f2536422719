/*
 * Fills a list of pack plans, one row each with its 1-based index, name and a quota description,
 * and tints the row whose position equals selectItem. setDataList, addItem and removeItem change
 * the shared list in place and refresh the view. addItem and removeItem also reset the selection.
 * Removing by pack id also calls back the host through ControlListener, so that context must
 * implement it.
 */
package com.evlavel.mobile.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.app.define.ConstsUtil;
import com.evlavel.mobile.http.synergy.entity.PackPlan;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.List;

public class PackPlanAdapter extends BaseAdapter {

	
	/**
	 * Index of the highlighted row; -1 means no highlight, and list changes reset it to -1.
	 */
	private int selectItem = -1;
	private String Tag = "PackPlanAdapter";
	
	private LayoutInflater mInflater;
	private Context mContext;
	private List<PackPlan> mList;
	
	public PackPlanAdapter(Context context, List<PackPlan> list) {
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mList = list;
	}

	/**
	 * 加载数据到ListView
	 */
	public void setDataList(List<PackPlan> pList) {
		
		// The list is cleared and then refilled; if pList is the same object as mList the clear
		// empties it and the list ends up empty. A null pList throws.
		mList.clear();
		mList.addAll(pList);
		notifyDataSetChanged();
		LogUtil.debug(Tag, "[setDataList] the size of mList:"+mList.size());
	}
	
	public List<PackPlan> getDataList() {
		return mList;
	}
	
	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public void addItem(PackPlan row) {
		// Membership uses PackPlan.equals; a duplicate is ignored with no refresh.
		if(!mList.contains(row))
		{
			mList.add(row);
			notifyDataSetChanged();
			
			selectItem = -1;
		}
	}
	
	public void removeItem(PackPlan row) {
		if(mList.contains(row))
		{
			mList.remove(row);
			notifyDataSetChanged();
			
			selectItem = -1;
		}
		
	}
	
	
	/**
	 * Removes only the first row whose packId matches, then casts the context to ControlListener;
	 * a null or unknown id changes nothing.
	 */
	public void removeItem(String packId) {
		if(packId != null)
		{
			int memberCount, i, removeIndex;
			removeIndex = -1;
			memberCount = mList.size();
			for (i = 0; i < memberCount; i++) {
				PackPlan row = mList.get(i);
				if (packId.equals(row.getPackId()))
				{
					removeIndex = i;
					break;
				}
			}
			
			if(removeIndex != -1)
			{
				mList.remove(removeIndex);
				selectItem = -1;
				//未使用观察者，提示页面试图变化
				notifyDataSetChanged();
				((ControlListener) mContext).viewChange(); 
				
			}
		}
		
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.packplan_item, parent, false);
			holder = new ViewHolder();
			holder.index = (TextView) convertView.findViewById(R.id.ItemIndex);
			holder.packName = (TextView) convertView.findViewById(R.id.ItemPackName);
			holder.packDescr = (TextView) convertView.findViewById(R.id.ItemPackDescr);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PackPlan row = mList.get(position);
		
		LogUtil.debug(Tag, "row.getPackName:"+row.getPackName());
		
		// Rows are numbered from 1, so position 0 shows "1".
		holder.index.setText(String.valueOf(position+1));
		holder.packName.setText(row.getPackName());
		
		//格式化日期
		String packType = row.getValue()+" "+ConstsUtil.getPackPlanType(row.getType());
		
		//获取描述
		String descr;
		// A non-zero conference quota wins: confQuota 60 gives "60分钟会议" plus the validity; with
		// confQuota 0 the callback minutes are shown.
		if(row.getConfQuota() != 0)
			descr = String.valueOf(row.getConfQuota())+"分钟会议"
					+"  有效期："+packType;
		else
			descr = String.valueOf(row.getCallBackQuota())+"分钟呼叫时长"
					+"  有效期："+packType;
		
		holder.packDescr.setText(descr);
		
		// Rows are reused, so both branches must set a background or a recycled row would keep the
		// old tint.
		if (position == selectItem) {
			convertView.setBackgroundColor(Color.rgb(0xf0, 0xe7, 0xd3));
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}

	private class ViewHolder {
		TextView index;
		TextView packName;
		TextView packDescr;
	}

	public int getSelectItem() {
		return selectItem;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}


	public static interface ControlListener{
		public void viewChange();
	}

}
