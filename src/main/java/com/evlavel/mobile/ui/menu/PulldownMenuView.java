/*
 * An empty PopupWindow subclass that adds no fields or behaviour of its own.
 */
package com.evlavel.mobile.ui.menu;

import android.widget.PopupWindow;

public class PulldownMenuView extends PopupWindow{
}
