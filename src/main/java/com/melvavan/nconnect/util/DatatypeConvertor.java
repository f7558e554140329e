/*
 * Converts between hex text and byte arrays, two hex digits per byte.
 */
package com.melvavan.nconnect.util;

/**
 * Hex text to bytes and back.
 */
public class DatatypeConvertor {

	public static byte[] hexStringToBytes(String hex) {
		String s = hex.trim();
		// The length is halved with rounding down, so an odd trailing digit is dropped: "ABC"
		// gives one byte.
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	public static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking turns byte -1 into 255, so it prints as "FF". The output is always uppercase
			// and two digits per byte.
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
