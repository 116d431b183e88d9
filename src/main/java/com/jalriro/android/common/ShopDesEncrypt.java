/*
 * Encrypt-only helper for the shop login parameters. encrypt builds a fresh DES key and cipher on
 * every call, encrypts the UTF-8 bytes and returns Base64 text. Crypto and charset failures reach
 * the caller as the declared Exception.
 */
package com.jalriro.android.common;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 绿币商城登录参数的DES加密 (DES/CBC/PKCS5Padding with the shop's own key, the key doubling as
 * the IV; Base64 text without line breaks). Null or "" encrypts to "".
 */
public class ShopDesEncrypt {

	private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";
	/** 商城的8字节密钥. */
	private static final byte[] KEY = {'G', 'r', 'n', 'S', 'h', 'o', 'p', '6'};

	/**
	 * 加密.
	 */
	public static String encrypt(String message) throws Exception {
		if (message == null || message.length() == 0) {
			return "";
		}
		SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY));
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(KEY));
		// PKCS5 padding always adds 1 to 8 bytes: a 5-byte message becomes 8 bytes, and an 8-byte
		// message becomes 16, before Base64.
		byte[] data = cipher.doFinal(message.getBytes("UTF-8"));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
