/*
 * Callback interface that passes an input field's changed text as a String.
 */
package com.evlavel.mobile.ui.util;

/**
 *	当EditText输入框输入或更改值的时候，触发的事件接口。 
 */
public interface ITextChanged {

	public void onTextChanged(String s);
}
