package com.evlavel.mobile.ui.util;

public class ThreadUtil {

	public static void delayMilliseconds(int milliseconds) throws InterruptedException {
		Thread.sleep(milliseconds);
	}

	/**
	 * The delay is in seconds, unlike delayMilliseconds.
	 */
	public static void delay(int seconds) throws InterruptedException {
		Thread.sleep(seconds * 1000L);
	}
}
