/*
 * Decides whether the logged-in user counts as a conference's host, which is true when the
 * conference has no user id or its id equals the cached login user's id.
 */
package com.evlavel.mobile.ui.util;

import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.http.synergy.entity.ConfInfo;

public class ConfUtil {

	public static boolean isConfHost(ConfInfo confInfo){
		// The checks short-circuit, so a null or empty id returns true without reading the cached
		// login user.
		return confInfo.getSzUserId() == null || confInfo.getSzUserId().equals("")
				|| AppRunningCache.getLoginUser().getUserid().equals(confInfo.getSzUserId());
	}
	
}
