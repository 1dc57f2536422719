package com.evlavel.mobile.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.evlavel.mobile.R;

import java.util.List;

/**
 * Auto-complete adapter for plain strings, the string sibling of AutoCompleteContactAdapter.
 * Values are matched by prefix and at most maxMatch of them are shown.
 */
public class AutoCompleteAdapter extends ArrayAdapter<String> {

	/**
	 * Maximum number of matches, no limit if not positive.
	 */
	private int maxMatch;

	public AutoCompleteAdapter(Context context, List<String> values, int maxMatch) {
		super(context, R.layout.simple_list_item_for_autocomplete, R.id.tvAutocomplete, values);
		this.maxMatch = maxMatch;
	}

	@Override
	public int getCount() {
		int count = super.getCount();
		return (maxMatch > 0 && count > maxMatch) ? maxMatch : count;
	}
}
