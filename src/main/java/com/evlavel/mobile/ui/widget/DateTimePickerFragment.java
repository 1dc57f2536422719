/*
 * Dialog for choosing an appointment date and time, which posts the result to a Handler supplied
 * by the caller. The two-argument constructor inflates the picker layout. setDateTime then loads
 * the pickers from a Calendar and registers this fragment as their listener, so it has to run
 * before the dialog is shown for changes to be tracked. The change callbacks write into that
 * Calendar, and the OK button formats it as yyyy-MM-dd HH:mm and sends it under the key date with
 * message code 10001.
 */
package com.evlavel.mobile.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.evlavel.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimePickerFragment extends DialogFragment implements DatePicker.OnDateChangedListener,TimePicker.OnTimeChangedListener{ 

    private DatePicker datePicker; 
    private TimePicker timePicker; 
    private Calendar calendar = Calendar.getInstance(); 
    private String dateTime; 
    private Context mContext; 
    private AlertDialog dialog; 
    private View view; 
    private Handler handler;

    /**
     * Used when the system restores the dialog after its screen was recreated. It has no view or
     * handler then, so it closes.
     */
    public DateTimePickerFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(view == null)
        {
            // Turning off showsDialog first stops the base class from creating a dialog for a
            // fragment that has no content.
            setShowsDialog(false);
            dismiss();
        }
    }

    public DateTimePickerFragment(Context mContext,Handler mHandler) 
    { 
    	this.mContext = mContext;
    	this.handler = mHandler;
    	
    	// Inflated with no parent because the view is later given to the AlertDialog through
    	// setView.
    	view = LayoutInflater.from(mContext).inflate(R.layout.date_time_picker, null ); 
        timePicker = (TimePicker)view.findViewById(R.id.timepicker); 
        datePicker = (DatePicker)view.findViewById(R.id.datepicker); 
        
    } 
    
    public void setDateTime(Calendar newCalendar)
    {
    	datePicker.init( newCalendar.get(Calendar.YEAR),
        		newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH), this); 
        timePicker.setIs24HourView(true); 
        timePicker.setCurrentHour(newCalendar.get(Calendar.HOUR_OF_DAY)); 
        timePicker.setCurrentMinute(newCalendar.get(Calendar.MINUTE)); 
        timePicker.setOnTimeChangedListener(this);
        // The caller's Calendar object itself is kept, so later picker changes also change it.
        calendar = newCalendar;
    }

    @Override 
    public void onDateChanged(DatePicker view, int year, int monthOfYear,int dayOfMonth) 
    { 
    	// Reads the picker's current values, which equal the callback arguments; hour and minute
    	// are left unchanged.
    	calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
    } 

    @Override 
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) 
    { 
    	calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
    	calendar.set(Calendar.MINUTE, minute);
    	
    } 


	@Override 
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{ 
		// The dialog is built once and reused, and later calls show the cached one.
		if(dialog != null) 
		{ 
			dialog.show(); 
			return dialog; 
		} 
		else 
		{
			dialog = new AlertDialog.Builder(mContext)
					.setTitle("设置预约时间") 
					.setView(view) 
					.setNegativeButton("取消", new DialogInterface.OnClickListener(){ 
						@Override
						public void onClick(DialogInterface dialog, int which)
						{dialog.dismiss(); } 
					}).setPositiveButton("确定", new DialogInterface.OnClickListener(){ 
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							Message msg = new Message();
							// 预约时间设置完成
							msg.what = 10001;
							Bundle data = new Bundle();
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
							// Formatting happens only on confirmation, so the string reflects the
							// last picker changes.
							dateTime = sdf.format(calendar.getTime());
							data.putString("date", dateTime);
							msg.setData(data);
							handler.sendMessage(msg);
						}
					})
					.create(); 
			
			return dialog; 
		} 
	} 
}
