package com.evlavel.mobile.spsclient;

import com.sps.core.SpsCall;

/**
 * Common type of the listeners that SpsManager.addListener takes; each event goes to the listeners
 * of its own sub-interface.
 */
public interface SpsSimpleListener {

    public static interface SpsOnCallStateChangedListener extends SpsSimpleListener {
        void onCallStateChanged(SpsCall call, SpsCall.State state, String message);
    }

    public static interface SpsOnCallEncryptionChangedListener extends SpsSimpleListener {
        void onCallEncryptionChanged(SpsCall call, boolean encrypted, String authenticationToken);
    }
}
