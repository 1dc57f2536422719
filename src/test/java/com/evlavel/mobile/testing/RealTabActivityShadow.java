package com.evlavel.mobile.testing;

import android.app.TabActivity;
import org.robolectric.annotation.Implements;

/**
 * Replaces Robolectric's ShadowTabActivity, whose getTabHost() returns a detached new TabHost,
 * so that the real TabActivity finds the TabHost of its layout.
 */
@Implements(TabActivity.class)
public class RealTabActivityShadow extends RealActivityGroupShadow {
}
