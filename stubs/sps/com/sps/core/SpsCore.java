// Stand-in for the VoIP engine (a device-level library that is not rebuilt here). No audio and no
// network: it holds one call at a time and moves it through its states on the main looper, a step
// after a short delay, reporting each state to its listener. The far side of an outgoing call rings
// and answers by itself; simulateIncomingCall and simulateRemoteHangup let a run or a test act for
// the far side. Presence is computed: a number is online while it is registered with this engine,
// the account that register registers and a far side that simulateRegistered registers; every
// other number is offline.
package com.sps.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SpsCore {
    /** Delay between two steps of a call that the far side takes. */
    public static final long STEP_DELAY_MS = 1000;

    private final SpsCoreListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The numbers registered with this engine; asked from the contact list's own thread. */
    private final Set<String> registered = Collections.synchronizedSet(new HashSet<String>());
    private String user;
    private SpsCall current;
    private boolean speaker;
    private boolean micMuted;
    private boolean keepAlive;

    public SpsCore(SpsCoreListener listener) {
        this.listener = listener;
    }

    /** Registers the account that calls are placed from and come in to. */
    public void register(String user, String password) {
        registered.remove(this.user);
        this.user = user;
        registered.add(user);
    }

    /** Ends the current call without reporting it and unregisters. */
    public void destroy() {
        if (current != null) {
            handler.removeCallbacksAndMessages(current);
            current = null;
        }
        registered.remove(user);
        user = null;
    }

    public SpsCallParams createDefaultCallParameters() {
        return new SpsCallParams();
    }

    public SpsCall inviteAddressWithParams(String number, SpsCallParams params) throws SpsCoreException {
        if (user == null) {
            throw new SpsCoreException("No registered account");
        }
        if (current != null) {
            throw new SpsCoreException("A call is already in progress");
        }
        SpsCall call = new SpsCall(number, params, SpsCall.State.OutgoingInit);
        current = call;
        moveLater(call, SpsCall.State.OutgoingProgress, "Call in progress", STEP_DELAY_MS);
        moveLater(call, SpsCall.State.OutgoingRinging, "Remote ringing", 2 * STEP_DELAY_MS);
        moveLater(call, SpsCall.State.Connected, "Connected", 3 * STEP_DELAY_MS);
        moveLater(call, SpsCall.State.StreamsRunning, "Streams running", 3 * STEP_DELAY_MS);
        return call;
    }

    public SpsCall getCurrentCall() {
        return current;
    }

    public void acceptCall(SpsCall call) throws SpsCoreException {
        if (call == null || call != current || call.state != SpsCall.State.IncomingReceived) {
            throw new SpsCoreException("No incoming call to accept");
        }
        moveLater(call, SpsCall.State.Connected, "Connected", 0);
        moveLater(call, SpsCall.State.StreamsRunning, "Streams running", 0);
    }

    /** Refuses a ringing call or hangs up a call in any other state. */
    public void declineCall(SpsCall call, Reason reason) {
        end(call, "Call " + reason);
    }

    public void muteMic(boolean mute) {
        micMuted = mute;
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    public void enableSpeaker(boolean enable) {
        speaker = enable;
    }

    public boolean isSpeakerEnabled() {
        return speaker;
    }

    public void enableKeepAlive(boolean enable) {
        keepAlive = enable;
    }

    public boolean isKeepAliveEnabled() {
        return keepAlive;
    }

    /**
     * Answers through the listener's userStateCb, on the main looper: online (1) while the number
     * is registered with this engine, offline (0) otherwise.
     */
    public void getUserState(final String phone) {
        final int state = registered.contains(phone) ? 1 : 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.userStateCb(phone, state);
            }
        });
    }

    /** Test and run hook: a call from the given number comes in to the registered account. */
    public SpsCall simulateIncomingCall(String fromNumber) {
        SpsCall call = new SpsCall(fromNumber, createDefaultCallParameters(), SpsCall.State.IncomingReceived);
        current = call;
        moveLater(call, SpsCall.State.IncomingReceived, "Incoming call", 0);
        return call;
    }

    /** Test and run hook: a far side's number registers with the engine (online) or leaves it. */
    public void simulateRegistered(String number, boolean online) {
        if (online) {
            registered.add(number);
        } else {
            registered.remove(number);
        }
    }

    /** Test and run hook: the far side hangs up the current call. */
    public void simulateRemoteHangup() {
        end(current, "Call terminated");
    }

    private void end(SpsCall call, String message) {
        if (call == null || call != current || call.state == SpsCall.State.CallEnd) {
            return;
        }
        handler.removeCallbacksAndMessages(call);
        call.state = SpsCall.State.CallEnd;
        moveLater(call, SpsCall.State.CallEnd, message, 0);
        moveLater(call, SpsCall.State.CallReleased, "Call released", 0);
    }

    private void moveLater(final SpsCall call, final SpsCall.State state, final String message, long delay) {
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (call != current) {
                    return;
                }
                call.state = state;
                if (state == SpsCall.State.CallReleased) {
                    current = null;
                }
                listener.callState(call, state, message);
            }
        }, call, SystemClock.uptimeMillis() + delay);
    }
}
