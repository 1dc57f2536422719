// Stand-in for the VoIP engine (a device-level library that is not rebuilt here): one call, with the
// far side's number and the state that SpsCore has moved it to.
package com.sps.core;

public class SpsCall {
    public enum State {
        IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, Connected, StreamsRunning,
        CallEnd, CallReleased, Error
    }

    private final String remote;
    private final SpsCallParams params;
    State state;

    SpsCall(String remote, SpsCallParams params, State state) {
        this.remote = remote;
        this.params = params;
        this.state = state;
    }

    /** The far side's phone number, the dialled one or the caller's. */
    public String getRemoteUserAgent() {
        return remote;
    }

    public State getState() {
        return state;
    }

    public SpsCallParams getParams() {
        return params;
    }
}
