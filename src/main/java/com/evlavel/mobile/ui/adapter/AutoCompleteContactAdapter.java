/*
 * Shows contacts in an auto-complete drop-down and narrows them by a typed prefix. The adapter
 * keeps two lists: mContacts, the full backing list given to the constructor, and mObjects, the
 * rows currently shown, which only ArrayFilter.publishResults assigns. The filter copies mContacts
 * under mLock, builds the matching rows from that copy and publishes them. Tapping a row's icon
 * removes that contact from both lists and redraws.
 */
package com.evlavel.mobile.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.target.TContact;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteContactAdapter extends BaseAdapter implements Filterable {

    /**
     * Guards mContacts while the filter copies it and while a row is removed from it.
     */
    private final Object mLock = new Object();
    /**
     * Rows currently displayed; it stays null until the filter has published its first result, so
     * the count, item and view methods need a filter pass to have run first.
     */
    private List<TContact> mObjects;
    private ArrayFilter mFilter;    
    private List<TContact> mContacts;
	private Context context;
   
	/**
	 * Cap on matches for a non-empty prefix; zero or negative means the whole list is scanned.
	 */
	private int maxMatch = 10;
	
    /**
     * Constructor
     * @param context The current context.
     * @param contacts The contacts to filter and represent in the list.
     * @param maxMatch Maximum number of matches, no limit if not positive.
     */
    public AutoCompleteContactAdapter(Context context, List<TContact> contacts, int maxMatch) {
        this.context = context;
    	mContacts = contacts;
    	this.maxMatch = maxMatch;
    }

    
    
	/**
	 * Creates the filter on first use and returns the same instance afterwards.
	 */
	public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

	
	@Override
	public int getCount() {
		return mObjects.size();
	}
	
	
	@Override
	public Object getItem(int position) {
		return mObjects.get(position);
	}

	
	@Override
	public long getItemId(int position) {
		// Uses the row position as the id, so ids shift whenever the filtered rows change.
		return position;
	}

	class ViewHolder {  
        TextView tv;
        ImageView iv;
    }  
	
	/**
	 * Reuses convertView's ViewHolder when one is given, then shows the contact as name, two
	 * spaces and phone number, the same text the filter matches against.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();  
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.auto_complete_list_item, null);
			holder.tv = (TextView)convertView.findViewById(R.id.item_0);
			holder.iv = (ImageView)convertView.findViewById(R.id.item_1);
			convertView.setTag(holder);  
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		TContact contact = mObjects.get(position);
		final String name = contact.getName()+"  "+contact.getPhoneNum();
		holder.tv.setText(name);
		// The listener captures this bind's position; a click removes that index from the shown
		// rows, removes the same contact object from the full list, and refreshes.
		holder.iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TContact removed = mObjects.remove(position);
				synchronized (mLock) {
					mContacts.remove(removed);
				}
				notifyDataSetChanged();
				
				Toast.makeText(context, "搜索联系人: "+name, Toast.LENGTH_SHORT).show();
			}
		});
		
		return convertView;
	}

	
    /**
     * Returns the backing list itself, so it reflects removals made by icon clicks.
     */
    public List<TContact> getAllItems() {
        return mContacts;
    }
    
    
    private class ArrayFilter extends Filter {
    	
        protected FilterResults performFiltering(CharSequence prefix) {
            
        	FilterResults results = new FilterResults();
            // A null or empty prefix returns a copy of every contact, with no match cap applied.
            if (prefix == null || prefix.length() == 0) {
                
            	synchronized (mLock) {
            		Log.i("tag", "mContacts.size="+mContacts.size());
                    ArrayList<TContact> list = new ArrayList<TContact>(mContacts);
                    results.values = list;
                    results.count = list.size();
                }
            	
            } 
            else {
                String prefixString = prefix.toString().toLowerCase();

                final ArrayList<TContact> values;
                synchronized (mLock) {
                    // Copying under the lock lets the scan below run without holding it.
                    values = new ArrayList<TContact>(mContacts);
                }
                final int count = values.size();
                final ArrayList<TContact> newValues = new ArrayList<TContact>(count);

                for (int i = 0; i < count; i++) {
                    final TContact value = values.get(i);
                    // Matching is a case-insensitive prefix test on the name followed by two
                    // spaces and the phone, so typing "li" matches a contact named "Li Lei".
                    final String valueText = (value.getName()+"  "+value.getPhoneNum()).toLowerCase();

                    // Match against the whole value
                    if (valueText.startsWith(prefixString)) {
                        newValues.add(value);
                    } 
                    
                    // Stops once the cap is reached: with maxMatch 10, after the tenth match the
                    // size 10 exceeds 9 and the loop ends.
                    if(maxMatch > 0 && newValues.size() > maxMatch -1 ) {
                    	break;
                    }
                }

            	results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            mObjects = (List<TContact>) results.values;
            // An empty result invalidates the data set instead of only signalling a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
    
}
