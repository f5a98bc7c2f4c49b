/*
 * Turns text into a 32-character hex key, two digits per digest byte; any failure, a null text
 * included, returns an empty string.
 */
package com.peltetia.newproject.cleaner.common.util;

import java.security.MessageDigest;

public class KeyHasher {
	/** The MD5 digest of the UTF-8 text, in lower-case hex. */
	public static String hash(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
