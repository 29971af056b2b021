package com.prinovik.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request and reply cipher: AES/ECB/PKCS5Padding with the MD5 of the key text as a 16-byte key.
 * The cipher text travels as Base64 (basic alphabet, no line breaks); the plain text is UTF-8.
 */
public class Cryption {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private static SecretKeySpec keySpec(String key) throws GeneralSecurityException {
		byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(md5, "AES");
	}

	/** Encrypts plain with key and returns the Base64 text. */
	public static String encryptBase64String(String key, String plain) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
			byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Decrypts Base64 text made by encryptBase64String with the same key. Returns null when the
	 * text is not valid Base64 or does not decrypt.
	 */
	public static String decryptBase64String(String key, String base64) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
			byte[] out = cipher.doFinal(Base64.decode(base64.trim(), Base64.DEFAULT));
			return new String(out, StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
