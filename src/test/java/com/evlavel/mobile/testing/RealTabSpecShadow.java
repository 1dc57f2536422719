package com.evlavel.mobile.testing;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;

/** Replaces Robolectric's ShadowTabHost.ShadowTabSpec, so setIndicator/setContent are the real ones. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpecShadow {
}
