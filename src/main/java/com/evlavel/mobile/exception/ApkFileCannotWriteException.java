/*
 * Checked exception for a failed APK file write; its four constructors hand message and cause
 * straight to Exception.
 */
package com.evlavel.mobile.exception;

public class ApkFileCannotWriteException extends Exception {
	public ApkFileCannotWriteException() {
	}

	public ApkFileCannotWriteException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public ApkFileCannotWriteException(String detailMessage) {
		super(detailMessage);
	}

	public ApkFileCannotWriteException(Throwable throwable) {
		super(throwable);
	}
}
