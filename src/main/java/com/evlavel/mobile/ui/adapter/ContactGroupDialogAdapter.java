/*
 * Lists groups for a single-choice dialog, each row showing a group name with a radio button that
 * is checked only at selectedItemId. Selection is kept as a position: the caller sets it, and
 * getSelectedItem maps it back to the group.
 */
package com.evlavel.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.target.TGroup;

import java.util.List;

public class ContactGroupDialogAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<TGroup> mGroupList;
	/**
	 * -1 means no group is chosen; any other value is an index into mGroupList.
	 */
	private int selectedItemId = -1;
	private TGroup selectedItem;

	public ContactGroupDialogAdapter(Context context, List<TGroup> groupList){
		this.context = context;
		this.mGroupList = groupList;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mGroupList.size();
	}
	public Object getItem(int position) {
		return mGroupList.get(position);
	}
	public long getItemId(int position) {
		return position;
	}

	public int getSelectedItemId() {
		return selectedItemId;
	}
	public void setSelectedItemId(int selectedItemId) {
		this.selectedItemId = selectedItemId;
	}
	public TGroup getSelectedItem(){
		// Returns null while nothing is chosen instead of indexing with -1.
		if(selectedItemId != -1){
			return mGroupList.get(selectedItemId);
		}else{
			return null;
		}
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.contact_group_dialog_item, null);
		}

		TextView textView = (TextView) view.findViewById(R.id.list_text);
		RadioButton radioButton = (RadioButton) view
				.findViewById(R.id.radiobutton);

		// Rows may be recycled, so the radio button is set in both branches; otherwise a reused
		// row could keep an old check.
		if (selectedItemId == position) {
			radioButton.setChecked(true);
		} else {
			radioButton.setChecked(false);
		}

		TGroup	tGroup = mGroupList.get(position);
		textView.setText(tGroup.getGroupName());

		return view;
	}

}
