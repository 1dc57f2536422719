/*
 * Checked exception raised when no SD card is found; the constructors forward message and cause to
 * Exception unchanged.
 */
package com.evlavel.mobile.exception;

public class SdCardNotFoundException extends Exception {
	public SdCardNotFoundException() {
	}

	public SdCardNotFoundException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public SdCardNotFoundException(String detailMessage) {
		super(detailMessage);
	}

	public SdCardNotFoundException(Throwable throwable) {
		super(throwable);
	}
}
