// Stand-in for the VoIP engine (a device-level library that is not rebuilt here): the parameters a
// call is placed with. They are only kept; no media is set up.
package com.sps.core;

public class SpsCallParams {
    private boolean lowBandwidth;
    private boolean p2p;
    private boolean video;

    SpsCallParams() {
    }

    public void enableLowBandwidth(boolean enable) {
        lowBandwidth = enable;
    }

    public void enableP2p(boolean enable) {
        p2p = enable;
    }

    public void setVideoEnabled(boolean enable) {
        video = enable;
    }

    public boolean isLowBandwidthEnabled() {
        return lowBandwidth;
    }

    public boolean isP2pEnabled() {
        return p2p;
    }

    public boolean isVideoEnabled() {
        return video;
    }
}
