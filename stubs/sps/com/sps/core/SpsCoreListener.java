// Stand-in for the VoIP engine (a device-level library that is not rebuilt here): the one listener
// that SpsCore reports to, on the main looper.
package com.sps.core;

public interface SpsCoreListener extends SpsUserOnlineState {
    void callState(SpsCall call, SpsCall.State state, String message);
}
