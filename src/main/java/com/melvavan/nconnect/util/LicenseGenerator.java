/*
 * Encrypts license text with the single-DES scheme of CipherUtils, writes the hex result to
 * lic.txt in the given directory, and returns that same string.
 */
package com.melvavan.nconnect.util;

import java.io.File;
import java.io.FileOutputStream;

public class LicenseGenerator {
	
	public String generateLicense(String licenseText, String path) throws Exception {
		// path names a directory, and the file name is joined to it with a forward slash.
		File f = new File(path+"/lic.txt");
		if (f.exists()) f.delete();
		FileOutputStream fos = new FileOutputStream(f);
		String encrypted = CipherUtils.getInstance().encrypt(licenseText);
		fos.write(encrypted.getBytes());
		fos.close();
		return encrypted;
	}

}
