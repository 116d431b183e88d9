/*
 * Encrypts and decrypts short text fields with one fixed DES key, converting cipher bytes to
 * Base64 text and back. It also offers MD5 hex and Base64 helpers. Every call builds a fresh
 * Cipher through cipher(), so calls and threads share no state. encrypt and decrypt let crypto and
 * charset exceptions escape to the caller, while MD5 and getBase64 wrap them in
 * IllegalStateException.
 */
package com.jalriro.android.common;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 接口字段的DES加解密 (DES/CBC/PKCS5Padding, the key doubling as the IV; text is Base64 without
 * line breaks), plus MD5 and plain Base64. Null or "" encrypts and decrypts to "".
 */
public class DesEncrypt {

	private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";
	/** 8字节密钥. */
	private static final byte[] KEY = {'J', 'a', 'l', 'r', '!', 'R', 'o', '8'};
	private static final String UTF8 = "UTF-8";

	/**
	 * 加密.
	 */
	public static String encrypt(String message) throws Exception {
		if (message == null || message.length() == 0) {
			return "";
		}
		byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(message.getBytes(UTF8));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * 解密.
	 */
	public static String decrypt(String message) throws Exception {
		if (message == null || message.length() == 0) {
			return "";
		}
		// Input must be Base64 of data that this class encrypted. Text that is not valid Base64
		// throws, and so does decoded data whose length is not a multiple of 8 bytes.
		byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(message, Base64.NO_WRAP));
		return new String(data, UTF8);
	}

	/**
	 * MD5, 32 lower-case hex digits; null gives "".
	 */
	public static String MD5(String message) {
		if (message == null) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(message.getBytes(UTF8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Each byte gives two hex digits, high nibble first. Masking after the shift keeps
				// negative bytes in range: -1 (0xFF) gives "ff", and 10 gives "0a".
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Base64 of the UTF-8 text, without line breaks; null gives "".
	 */
	public static String getBase64(String message) {
		if (message == null) {
			return "";
		}
		try {
			return Base64.encodeToString(message.getBytes(UTF8), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Creates a new key and cipher on every call; a Cipher keeps state between uses, so one shared
	 * instance would need locking.
	 */
	private static Cipher cipher(int mode) throws Exception {
		SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY));
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, key, new IvParameterSpec(KEY));
		return cipher;
	}
}
