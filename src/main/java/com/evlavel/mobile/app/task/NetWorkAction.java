/*
 * Holds the URL check run before downloading; it accepts every URL.
 */
package com.evlavel.mobile.app.task;

public class NetWorkAction {
    public static boolean checkURL(String url) {
		
		return true;
	}
}
