/*
 * Checked exception with the four usual Exception constructors, each passing its message or cause
 * straight to the superclass.
 */
package com.melvavan.nconnect.util;

public class LicenseExpiryException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public LicenseExpiryException() {
		super();
	}
	
	public LicenseExpiryException(String message) {
		super(message);
	}
	
	public LicenseExpiryException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public LicenseExpiryException(Throwable cause) {
		super(cause);
	}
}
