/*
 * Checked exception for an HTTP method that cannot be found; each constructor passes its message
 * and cause on to Exception.
 */
package com.evlavel.mobile.exception;

public class HttpMethodNotFoundException extends Exception {
	public HttpMethodNotFoundException() {
	}

	public HttpMethodNotFoundException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public HttpMethodNotFoundException(String detailMessage) {
		super(detailMessage);
	}

	public HttpMethodNotFoundException(Throwable throwable) {
		super(throwable);
	}
}
