/*
 * Holds the image view and text view of one menu row.
 */
package com.evlavel.mobile.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MenuItem {
	ImageView image;
	TextView text;
}
