/*
 * Places outgoing audio and video calls through the shared SpsCore from SpsManager, reached via a
 * lazily created singleton. Each call method starts from default call parameters, adjusts the
 * low-bandwidth, P2P and video flags, then invites the given address. SpsCoreException from the
 * core propagates to the caller.
 */
package com.evlavel.mobile.spsclient;

import com.sps.core.SpsCallParams;
import com.sps.core.SpsCore;
import com.sps.core.SpsCoreException;
import com.sps.mediastream.Log;

/**
 * @ClassName: CallManager
 * @Description: 呼叫、视频、会议管理
 */
public class CallManager {
    private static CallManager instance;

    private CallManager() {
    }

    /**
     * @return CallManager instance
     */
    public final static synchronized CallManager getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new CallManager();
        }

        return instance;
    }

    // 拨打语音
    public void SetupAudioCall(String PhoneNum, boolean isP2p,
                               boolean lowBandwidth) throws SpsCoreException {
        SpsCore lc = SpsManager.getLc();

        SpsCallParams params = lc.createDefaultCallParameters();

        // Flags are only switched on here, so when false the values from
        // createDefaultCallParameters stay in effect.
        if (lowBandwidth) {
            params.enableLowBandwidth(true);
            Log.d("Low bandwidth enabled in call params");
        }

        if (isP2p) {
            params.enableP2p(true);
            Log.d("p2p enabled in call params");
        }

        // disable video
        params.setVideoEnabled(false);

        lc.inviteAddressWithParams(PhoneNum, params);
    }

    // 拨打视频，开启P2P
    public void SetupVideoCall(String PhoneNum) throws SpsCoreException {
        SpsCore lc = SpsManager.getLc();

        SpsCallParams params = lc.createDefaultCallParameters();

        // Unlike audio calls, both flags are set explicitly here rather than left to the defaults.
        params.enableLowBandwidth(false);
        params.enableP2p(true);
        // enable video
        params.setVideoEnabled(true);

        lc.inviteAddressWithParams(PhoneNum, params);
    }
}
