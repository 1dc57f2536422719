// Stand-in for the VoIP engine (a device-level library that is not rebuilt here): the answer to
// SpsCore.getUserState. A state other than 0 means online.
package com.sps.core;

public interface SpsUserOnlineState {
    void userStateCb(String phoneNum, int state);
}
