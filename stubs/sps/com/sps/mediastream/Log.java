// Stand-in for the VoIP engine's log helper (a device-level library that is not rebuilt here):
// it writes to android.util.Log under one tag.
package com.sps.mediastream;

public final class Log {
    private static final String TAG = "Sps";

    private Log() {
    }

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }
}
