/*
 * Shows the bill-query home list and opens a bill screen for the tapped row. The adapter supplies
 * the rows, a footer view adds blank space below them, and the click listener maps row positions
 * to activities.
 */
package com.evlavel.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.ui.adapter.TicketHomeAdapter;
import com.evlavel.mobile.ui.base.WidgetActivity;

public class TicketHomeActivity extends WidgetActivity {
	private static final String Tag ="TicketHomeActivity";
	
	private ListView lv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_home);
		lv=(ListView)findViewById(R.id.ticket_home_list);
		
		//底部空白区域高
		lv.addFooterView(getLayoutInflater().inflate(R.layout.listviewfooter, null, false));
		
		mActivity = this;
		
		// mActivity is assigned above, so it already refers to this activity when a row is tapped.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// position counts from 0 and the footer takes a position after the adapter rows;
				// adding one makes the first row 1 and the second row 2, and any other position,
				// the footer included, opens nothing.
				int pos=position+1; //平移一个position
				
				Intent intent=null;
				if(pos==1){ //呼转账单查询
					
					intent = new Intent(mActivity,
							CallbackBillActivity.class);
					startActivity(intent);
				
				}else if(pos==2){ //电话会议账单查询
					
					intent = new Intent(mActivity,
							ConfBillActivity.class);
					startActivity(intent);
				}

			}
		});
		
		
		TicketHomeAdapter adapter = new TicketHomeAdapter(this);
		
		// Set after addFooterView, since older ListView releases accept footers only before an
		// adapter is set.
		lv.setAdapter(adapter);
		
	}

	
	
}
