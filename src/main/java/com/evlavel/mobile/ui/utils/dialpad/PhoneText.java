/*
 * Search input box that watches its own edits and, after each change, sends the lower-cased text
 * to every registered ITextChanged listener. Its own ITextChanged method shows a clear icon on the
 * right edge for non-blank text and hides it for blank text. Touching that icon clears the field,
 * which in turn notifies the listeners with an empty string.
 */
package com.evlavel.mobile.ui.utils.dialpad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.evlavel.mobile.R;
import com.evlavel.mobile.ui.util.ITextChanged;

import java.util.ArrayList;

/**
 * 电话薄搜索输入框
 */
public class PhoneText extends EditText implements TextWatcher, ITextChanged {
	ArrayList<ITextChanged> listeners = new ArrayList<ITextChanged>();

	public PhoneText(Context context) {
		super(context);
		// Each constructor adds the view as its own watcher, so afterTextChanged runs for every
		// edit.
		addTextChangedListener(this);
	}

	public PhoneText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(this);
	}

	public PhoneText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addTextChangedListener(this);
	}
	
	public void registTextChangedListener(ITextChanged l){
		listeners.add(l);
	}
	
	public ArrayList<ITextChanged> getTextChangedListener(){
		return listeners;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		super.onTextChanged(s, start, before, count);
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (listeners.size() > 0) {
			for (ITextChanged item : listeners) {
				item.onTextChanged(s.toString().toLowerCase());
			}
		}

	}
	

	@Override
	public void onTextChanged(String string) {
		// Blank text hides the icon and, through isShow, turns off the touch handling below.
		if(string==null || string.trim().equals("") || string.length() == 0){
			isShow = false;
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}else{
			isShow = true;
			if(dRight == null){
				// The drawables are loaded the first time the text is non-blank.
				initDrwableRight();
			}
			setCompoundDrawablesWithIntrinsicBounds(null, null, dRight, null);
		}
			
	}
	
	private Drawable dRight = null;
	private Drawable dRightPress = null;
	private boolean isShow = false;
	private void initDrwableRight(){
		dRight = getResources().getDrawable(R.drawable.search_clear_normal);
		dRightPress = getResources().getDrawable(R.drawable.search_clear_pressed);
		
	}
	 @Override
	  public boolean onTouchEvent(MotionEvent event) {
		 if(isShow){
			 if(dRight != null){
			     // Press shows the pressed icon; release restores the normal one and clears the
			     // text if the finger lifted inside the right compound padding, where the icon
			     // sits.
			     if (event.getAction() == MotionEvent.ACTION_UP) { 
			         setCompoundDrawablesWithIntrinsicBounds(null, null, dRight, null);
			         int x = (int) event.getX(); 
			         if (getWidth()-x <= getCompoundPaddingRight()){ //在图标位置
			        	 setText("");
			         } 
			     }else if(event.getAction() == MotionEvent.ACTION_DOWN){
			    	 setCompoundDrawablesWithIntrinsicBounds(null, null, dRightPress, null);
			     }
			 }
		 }
		 // The event still goes to EditText, so its normal focus and cursor handling still run.
		 return super.onTouchEvent(event);
	  }

}
