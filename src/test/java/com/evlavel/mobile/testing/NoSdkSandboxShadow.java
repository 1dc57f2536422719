/*
 * Shadows SdkSandboxActivityAuthority so that the activity launches made for tab content never
 * take the SDK sandbox path.
 */
package com.evlavel.mobile.testing;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** ActivityThread.performLaunchActivity (used by LocalActivityManager for tab content) asks this. */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class NoSdkSandboxShadow {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // Every intent is reported as an ordinary one.
        return false;
    }
}
