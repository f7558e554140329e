package com.melvavan.nconnect;

/**
 * Raised when a reader cannot be reached or does not answer as expected.
 */
public class ReaderConnectionException extends Exception {
	private static final long serialVersionUID = 1L;

	public ReaderConnectionException(String message) {
		super(message);
	}

	public ReaderConnectionException(Throwable cause) {
		super(cause);
	}
}
