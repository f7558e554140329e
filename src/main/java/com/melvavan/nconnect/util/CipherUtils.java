/*
 * Turns strings into hex-encoded ciphertext and back with two separate schemes: single DES in ECB
 * mode with PKCS5 padding, and Triple DES keyed from a SHA-1 digest. Each method builds a fresh
 * Cipher per call, so the only shared state is the lazily created instance and the two constant
 * key arrays. Text from encrypt goes back through decrypt, and text from tripleDESEncrypt goes
 * back through tripleDESDecrypt.
 */
package com.melvavan.nconnect.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {
	private static CipherUtils _instance;
	private static final byte[] KEY_BYTES = "E562BD26".getBytes();
	/**
	 * Never used as a key directly; it is first hashed to a 20-byte SHA-1 digest.
	 */
	private static final byte[] DES3_KEY_BYTES = "E562BD26B3!@#$".getBytes();
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static CipherUtils getInstance() {
		if (_instance != null) return _instance;
		_instance = new CipherUtils();
		return _instance;
	}
	
	/**
	 * Reverses encrypt by turning hex into bytes, decrypting, and reading the bytes with the
	 * platform default charset; a wrong key or altered text usually fails the padding check and
	 * throws.
	 */
	public String decrypt(String encrypted) throws GeneralSecurityException {
		byte[] b = DatatypeConvertor.hexStringToBytes(encrypted);
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");		
		Key key = new SecretKeySpec(KEY_BYTES, "DES");
		cipher.init(Cipher.DECRYPT_MODE, key);
		byte[] b1 = cipher.doFinal(b);
		String s = new String(b1);
		return s;
	}
	
	public String encrypt(String content) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");		
		Key key = new SecretKeySpec(KEY_BYTES, "DES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// PKCS5 pads to a multiple of 8 bytes, so 5 input bytes become 8 ciphertext bytes (16 hex
		// characters), and 8 input bytes become 16.
		byte[] b = cipher.doFinal(content.getBytes());
		String encrypted = DatatypeConvertor.bytesToHexString(b);
		return encrypted;
	}
	
	public String tripleDESDecrypt(String encrypted) throws GeneralSecurityException, UnsupportedEncodingException {
		byte[] b = DatatypeConvertor.hexStringToBytes(encrypted);
		// 3DES key: SHA-1 digest of the key bytes, zero-padded to 24 bytes
		MessageDigest digester = MessageDigest.getInstance("SHA-1");
		byte[] digest = digester.digest(DES3_KEY_BYTES);
		// The 24 bytes split into three 8-byte DES keys, so the third key is digest bytes 16 to 19
		// followed by four zero bytes.
		byte[] k = Arrays.copyOf(digest, 24);
		SecretKeySpec sk = new SecretKeySpec(k, "DESede");
		// Plain "DESede" leaves mode and padding to the provider's defaults, so encrypt and
		// decrypt must use this same string.
		Cipher cipher = Cipher.getInstance("DESede");
		cipher.init(Cipher.DECRYPT_MODE, sk);
		byte[] hasil = cipher.doFinal(b);
		String s = new String(hasil, "UTF-8");
		return s;
	}
	
	public String tripleDESEncrypt(String content) throws GeneralSecurityException, UnsupportedEncodingException {
		// 3DES key: SHA-1 digest of the key bytes, zero-padded to 24 bytes
		MessageDigest digester = MessageDigest.getInstance("SHA-1");
		byte[] digest = digester.digest(DES3_KEY_BYTES);
		byte[] k = Arrays.copyOf(digest, 24);
		SecretKeySpec sk = new SecretKeySpec(k, "DESede");
		Cipher cipher = Cipher.getInstance("DESede");
		cipher.init(Cipher.ENCRYPT_MODE, sk);
		// Encoding as UTF-8 here and decoding as UTF-8 in tripleDESDecrypt round-trips the same
		// characters on any platform.
		byte[] b = cipher.doFinal(content.getBytes("utf-8"));
		String hasil = DatatypeConvertor.bytesToHexString(b);
		return hasil;
	}

}
