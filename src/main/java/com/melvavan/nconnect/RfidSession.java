/*
 * Each constant carries its session number, 0 to 3 in declaration order, returned by getSessionID.
 */
package com.melvavan.nconnect;

/**
 * Gen2 inventory sessions S0..S3.
 */
public enum RfidSession {
	ZERO(0),
	ONE(1),
	TWO(2),
	THREE(3);

	private final int sessionID;

	private RfidSession(int sessionID) {
		this.sessionID = sessionID;
	}

	public int getSessionID() {
		return sessionID;
	}
}
