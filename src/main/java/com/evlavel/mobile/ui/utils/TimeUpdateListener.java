/*
 * A callback contract with one no-argument method that callers invoke on implementers.
 */
package com.evlavel.mobile.ui.utils;

public interface TimeUpdateListener {
	
	public void updateTimerValues();
	
}
