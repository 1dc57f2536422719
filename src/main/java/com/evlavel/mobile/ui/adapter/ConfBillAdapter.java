package com.evlavel.mobile.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.http.synergy.entity.ConfBill;
import com.evlavel.mobile.http.synergy.framework.PageView;
import com.evlavel.mobile.ui.util.BillUtil;
import com.evlavel.mobile.ui.util.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for conference bills. Rows show a collapsed summary with an arrow, and a tap can expand
 * one row to show its cost, duration, type and end time.
 */
public class ConfBillAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private int selectItem = -1, sign = -1;
	private List<ConfBill> mList = new ArrayList<ConfBill>();
	private String Tag = "ConfBillAdapter";
	private Context mContext;
	private PageView mPageView = new PageView();

	public ConfBillAdapter(Context context, List<ConfBill> list, PageView pageView) {
		this.mInflater = LayoutInflater.from(context);
		mContext = context;
		// The caller's list is kept as is, not copied, so setDataList and the add/remove methods
		// also change the caller's list.
		mList = list;
		mPageView = pageView;
	}
	public void setDataList(List<ConfBill> pList, PageView pageView){	// use to reflush data
		// pList must be a different list object from mList. If it were the same list, clear()
		// would empty it before addAll.
		mList.clear();
		mList.addAll(pList);
		mPageView = pageView;
		sign = -1;
		this.notifyDataSetChanged();
		LogUtil.debug(Tag, "[setDataList] the size of mList:" + mList.size());
	}
	
	public List<ConfBill> getDataList(){
		return mList;
	}

	/**
	 * The number of items in the list is the number of bills.
	 * 
	 * @see android.widget.ListAdapter#getCount()
	 */
	public int getCount() {
		return mList.size();
	}

	/**
	 * Returns the bill at the given position.
	 * 
	 * @see android.widget.ListAdapter#getItem(int)
	 */
	public Object getItem(int position) {
		return mList.get(position);
	}

	/**
	 * Use the list index as a unique id.
	 * 
	 * @see android.widget.ListAdapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return position;
	}
	public void addItem(ConfBill row){
		// Duplicates are detected with ConfBill.equals and silently ignored. The pending selection
		// is dropped because positions may now differ.
		if(!mList.contains(row)){
			mList.add(row);
			this.notifyDataSetChanged();
			selectItem = -1;			
		}
		
	}
	public void removeItem(ConfBill row){
		if(mList.contains(row)){
			mList.remove(row);
			this.notifyDataSetChanged();
			selectItem = -1;			
		}
	}
	/**
	 * Removes only the first bill whose record id matches. A null id or no match changes nothing.
	 * mContext must implement ControlListener, or the cast after removal throws
	 * ClassCastException.
	 */
	public void removeItem(String recordId){
		if(recordId != null){
			int removeIndex = -1;
			int memberCount = mList.size();
			for(int i = 0; i < memberCount; i ++){
				ConfBill row = mList.get(i);
				if(recordId.equals(row.getRecordId())){
					removeIndex = i;
					break;
				}
			}
			if(removeIndex != -1){
				mList.remove(removeIndex);
				selectItem = -1;
				sign = -1;
				this.notifyDataSetChanged();
				((ControlListener)mContext).viewChange();
			}
		}
	}

	/**
	 * Make a view to hold each row.
	 * 
	 * @see android.widget.ListAdapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid unneccessary
		// calls
		// to findViewById() on each row.
		ViewHolder holder;

		// When convertView is not null, we can reuse it directly, there is no
		// need
		// to reinflate it. We only inflate a new View when the convertView
		// supplied
		// by ListView is null.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bill_conf_item, parent, false);

			// Creates a ViewHolder and store references to the children
			// views
			// we want to bind data to.
			holder = new ViewHolder();
			holder.index = (TextView) convertView.findViewById(R.id.ItemIndex);
			holder.confId =(TextView)convertView.findViewById(R.id.ItemConfId);
			holder.createTime = (TextView) convertView.findViewById(R.id.ItemStartTime);
			holder.arrowsPicture = (ImageView) convertView.findViewById(R.id.directImage);
			holder.costInside = (TextView) convertView.findViewById(R.id.Cost_Inside_Text);
			holder.costOutside = (TextView) convertView.findViewById(R.id.Cost_Outside_Text);
			holder.timeLong = (TextView) convertView.findViewById(R.id.Time_Text);
			holder.meetingType = (TextView) convertView.findViewById(R.id.Meeting_Type_Text);
			holder.descr3 = (TextView) convertView.findViewById(R.id.ItemDescr3);
			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the TextViews.
			holder = (ViewHolder) convertView.getTag();
		}
		ConfBill row = mList.get(position);
		int startIndex = BillUtil.getStartPageIndex(mPageView);
		// Numbering continues across pages. If the start index is 20, position 0 shows 21.
		int indexId = position + 1 + startIndex;//get the order list id position add 1
		holder.index.setText(String.valueOf(indexId));
		holder.confId.setText("会议号 " + row.getConfId());
		holder.createTime.setText(row.getCreateTime());
		
		String costInside ="套餐内费用：" + row.getPstnPackTime() + "分钟";
		String costOutside = "  套餐外费用：" +new BigDecimal(row.getFee())+ "元";
		String timeLong = "时长：" + row.getSubCostTime() + "分钟";
		String meetingType = "   会议类型：" +row.getConfTypeDescr();
		String descr3 = "结束时间：";
		// A missing end time, an empty one, or the text "null" (ignoring surrounding spaces) is
		// shown as not ended.
		if(row.getEndTime() == null || row.getEndTime().trim().equals("null") || row.getEndTime().equals("")){
			descr3 += "未结束";
		}else{
			descr3 += row.getEndTime();
		}
		holder.costInside.setText(costInside);
		holder.costOutside.setText(costOutside);
		holder.timeLong.setText(timeLong);
		holder.meetingType.setText(meetingType);
		holder.descr3.setText(descr3);
		// New params on every call, because the index gravity depends on whether this row is
		// expanded.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// selectItem is one-shot. Only the next bind of that position uses it, and then it is
		// reset to -1. sign remembers which row is expanded, so tapping the same row again
		// collapses it. Any later rebind of the expanded row, while no tap is pending, draws it
		// expanded again.
		if (position == selectItem || (selectItem == -1 && position == sign)) {
			if (sign == selectItem) {// the already expanded item was selected again: collapse it
				holder.costInside.setVisibility(View.GONE);
				holder.costOutside.setVisibility(View.GONE);
				holder.timeLong.setVisibility(View.GONE);
				holder.meetingType.setVisibility(View.GONE);
				holder.descr3.setVisibility(View.GONE);
				holder.arrowsPicture.setVisibility(View.VISIBLE);
				params.gravity = Gravity.CENTER;
				holder.index.setLayoutParams(params);
				// Every branch resets the background, so a recycled view never keeps another row's
				// colour.
				convertView.setBackgroundColor(0);
				sign = -1;
				selectItem = -1;
			}else{
				holder.costInside.setVisibility(View.VISIBLE);
				holder.costOutside.setVisibility(View.VISIBLE);
				holder.timeLong.setVisibility(View.VISIBLE);
				holder.meetingType.setVisibility(View.VISIBLE);
				holder.descr3.setVisibility(View.VISIBLE);
				holder.arrowsPicture.setVisibility(View.GONE);
				params.gravity = Gravity.TOP;
				holder.index.setLayoutParams(params);
				convertView.setBackgroundColor(0);
				sign = position;
				selectItem = -1;
			}
		} else {
			holder.costInside.setVisibility(View.GONE);
			holder.costOutside.setVisibility(View.GONE);
			holder.timeLong.setVisibility(View.GONE);
			holder.meetingType.setVisibility(View.GONE);
			holder.descr3.setVisibility(View.GONE);
			holder.descr3.setVisibility(View.GONE);
			holder.arrowsPicture.setVisibility(View.VISIBLE);
			params.gravity = Gravity.CENTER;
			holder.index.setLayoutParams(params);
			convertView.setBackgroundColor(0);
		}

		return convertView;
	}

	/**
	 * Encapsulates the views for a row in the ListView.
	 */
	private class ViewHolder {
		TextView index;
		TextView confId;
		TextView createTime;
		ImageView arrowsPicture;
		TextView costInside;
		TextView costOutside;
		TextView timeLong;
		TextView meetingType;
		TextView descr3;
	}

	public int getSelectItem() {
		return selectItem;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	public interface ControlListener{
		public void viewChange();
	}
}
