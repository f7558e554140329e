package com.melvavan.nconnect;

/**
 * Gen2 tag memory banks with their bank codes.
 */
public enum MemoryBank {
	RESERVED(0),
	EPC(1),
	TID(2),
	USER(3);

	private final int bankID;

	private MemoryBank(int bankID) {
		this.bankID = bankID;
	}

	public int getBankID() {
		return bankID;
	}
}
