/*
 * Checked exception for a token judged not valid; all four constructors simply forward message and
 * cause to Exception.
 */
package com.evlavel.mobile.exception;

public class TokenNotValidException extends Exception {
	public TokenNotValidException() {
	}

	public TokenNotValidException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public TokenNotValidException(String detailMessage) {
		super(detailMessage);
	}

	public TokenNotValidException(Throwable throwable) {
		super(throwable);
	}
}
