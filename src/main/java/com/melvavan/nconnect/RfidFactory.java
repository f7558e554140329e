/*
 * Builds readers and caches them by make and host, running the licence check on every request
 * before any reader, cached or new, is returned. getRfidReader first calls checkLicense, which
 * reads the licence file, decrypts it and throws LicenseExpiryException if the file is missing,
 * the date is malformed or the date has passed. Only after that is the cache consulted. On a miss,
 * a reader is built for the named make and stored. All callers share the one factory returned by
 * getInstance.
 */
package com.melvavan.nconnect;

import com.melvavan.nconnect.bluetooth.irys.IrysBluetoothRfidReader;
import com.melvavan.nconnect.llrp.impinj.ImpinjRfidReader;
import com.melvavan.nconnect.llrp.motorola.MotorolaRfidReader;
import com.melvavan.nconnect.util.CipherUtils;
import com.melvavan.nconnect.util.LicenseExpiryException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one reader per make and host, after checking the licence file lic.txt written by
 * LicenseGenerator (hex of the DES-encrypted licence text; its first comma-separated field is the
 * expiry date, yyyy-MM-dd). The file is looked for in the external storage directory
 * (EXTERNAL_STORAGE) or else the working directory.
 */
public class RfidFactory {
	/**
	 * Set on the first getInstance call and kept for the life of the class, together with its
	 * reader cache.
	 */
	private static RfidFactory _instance;
	private static final String LICENSE_FILE = "lic.txt";
	private static final String EXPIRY_FORMAT = "yyyy-MM-dd";

	/**
	 * Keyed by the lower-cased make, "@" and the host name exactly as given.
	 */
	private Map<String, RfidReader> readers = new HashMap<String, RfidReader>();

	public static RfidFactory getInstance() {
		if (_instance != null) return _instance;
		_instance = new RfidFactory();
		return _instance;
	}

	/**
	 * Synchronized on the factory, so two concurrent callers with the same key get one shared
	 * reader rather than two.
	 */
	public synchronized RfidReader getRfidReader(String make, String hostName, String platformName)
			throws ReaderConnectionException, LicenseExpiryException, IOException, GeneralSecurityException {
		checkLicense();
		// Only the make is lower-cased. Make "Abc" with host "h1" gives the key "abc@h1", so makes
		// that differ only in case share an entry, but host names must match exactly.
		String key = make.toLowerCase() + "@" + hostName;
		RfidReader reader = readers.get(key);
		if (reader != null) return reader;
		// Makes are matched ignoring case against three names. An unknown make throws before
		// anything is cached, so a later call with the same key tries again.
		if ("irys".equalsIgnoreCase(make)) {
			reader = new IrysBluetoothRfidReader(hostName, platformName);
		} else if ("impinj".equalsIgnoreCase(make)) {
			reader = new ImpinjRfidReader(hostName);
		} else if ("motorola".equalsIgnoreCase(make)) {
			reader = new MotorolaRfidReader(hostName);
		} else {
			throw new ReaderConnectionException("Unsupported reader make: " + make);
		}
		readers.put(key, reader);
		return reader;
	}

	private void checkLicense() throws LicenseExpiryException, IOException, GeneralSecurityException {
		String dir = System.getenv("EXTERNAL_STORAGE");
		if (dir == null) dir = System.getProperty("user.dir");
		File f = new File(dir, LICENSE_FILE);
		// A missing file raises the same exception type as an expired licence, so callers cannot
		// tell the two apart by type.
		if (!f.exists()) throw new LicenseExpiryException("No licence found at " + f.getPath());
		// The buffer is sized from the file length. read may return fewer bytes than asked for, so
		// the loop moves the offset forward until the buffer is full or the stream ends.
		byte[] b = new byte[(int) f.length()];
		FileInputStream fis = new FileInputStream(f);
		try {
			int n = 0;
			while (n < b.length) {
				int r = fis.read(b, n, b.length - n);
				if (r < 0) break;
				n += r;
			}
		} finally {
			fis.close();
		}
		// Whitespace such as a trailing newline is trimmed before decrypting. new String uses the
		// platform's default charset.
		String licenseText = CipherUtils.getInstance().decrypt(new String(b).trim());
		Date expiry;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(EXPIRY_FORMAT);
			// Strict parsing rejects impossible dates such as month 13 instead of rolling them
			// over into the next year.
			sdf.setLenient(false);
			expiry = sdf.parse(licenseText.split(",")[0].trim());
		} catch (ParseException e) {
			throw new LicenseExpiryException("Invalid licence", e);
		}
		// Valid through the whole expiry day.
		if (new Date().getTime() >= expiry.getTime() + 24L * 60 * 60 * 1000) {
			// This is reached from 86,400,000 ms after the parsed midnight of the expiry date,
			// that is, at the start of the following day.
			throw new LicenseExpiryException("Licence expired on " + new SimpleDateFormat(EXPIRY_FORMAT).format(expiry));
		}
	}
}
