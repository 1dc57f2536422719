// Stand-in for the VoIP engine (a device-level library that is not rebuilt here): its checked error.
package com.sps.core;

public class SpsCoreException extends Exception {
    public SpsCoreException(String message) {
        super(message);
    }
}
