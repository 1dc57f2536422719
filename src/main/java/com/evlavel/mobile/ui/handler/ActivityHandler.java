/*
 * Registers each new handler in a shared cache keyed by its activity's class name, so the handler
 * constructed most recently for that class is the one found under it.
 */
package com.evlavel.mobile.ui.handler;

import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.util.LogUtil;

public class ActivityHandler extends BaseHandler
{
	private String Tag = "ActivityHandler";
	
	public ActivityHandler(WidgetActivity context)
	{
		super(context);
		LogUtil.debug(Tag, "context.getClass().getName():"+context.getClass().getName());
		// Replace any handler previously registered for this activity class
		AppRunningCache.handleQueque.remove(context.getClass().getName());
		AppRunningCache.handleQueque.put(context.getClass().getName(), this);
	}
}
