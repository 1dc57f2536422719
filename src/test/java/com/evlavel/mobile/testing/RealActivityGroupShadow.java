package com.evlavel.mobile.testing;

import android.app.ActivityGroup;
import org.robolectric.annotation.Implements;

/**
 * Replaces Robolectric's ShadowActivityGroup (which keeps its own "current activity" field) so the
 * real ActivityGroup code (LocalActivityManager) runs.
 */
@Implements(ActivityGroup.class)
public class RealActivityGroupShadow extends RealParentShadow {
}
