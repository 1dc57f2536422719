// Stand-in for the VoIP engine (a device-level library that is not rebuilt here): why a call ends.
package com.sps.core;

public enum Reason {
    Declined
}
