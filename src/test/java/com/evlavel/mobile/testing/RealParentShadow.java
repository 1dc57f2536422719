package com.evlavel.mobile.testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Replaces Robolectric's ShadowActivity, whose getParent() answers a field of its own, so that a
 * tab's activity (attached by the real LocalActivityManager) knows its ActivityGroup as on Android.
 */
@Implements(Activity.class)
public class RealParentShadow extends ShadowActivity {
    @RealObject Activity real;

    @Implementation
    @Override
    protected Activity getParent() {
        return reflector(ActivityReflector.class, real).getParent();
    }

    @ForType(Activity.class)
    interface ActivityReflector {
        @Direct
        Activity getParent();
    }
}
