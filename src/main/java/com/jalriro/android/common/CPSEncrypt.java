/*
 * Builds a DES/CBC encryptor and decryptor pair from a secret string. setKeys stores the secret;
 * init then derives an 8-byte key from its MD5 digest and uses those same bytes as the IV. Calling
 * init before setKeys uses the empty default. Any failure during init is only logged, which can
 * leave the ciphers unset or only partly set.
 */
package com.jalriro.android.common;

import android.util.Log;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * CPS推广参数的DES加解密器: setKeys(secret) then init() prepares the ciphers; the DES key is the
 * first 8 bytes of the MD5 of the secret.
 */
public class CPSEncrypt {

	private static final String TAG = "CPSEncrypt";
	private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

	private String keys = "";
	private Cipher encryptCipher;
	private Cipher decryptCipher;

	public CPSEncrypt() {
	}

	public void setKeys(String keys) {
		// Null becomes empty text, so init never calls getBytes on null.
		this.keys = keys == null ? "" : keys;
	}

	/**
	 * 按密钥初始化加解密器.
	 */
	public void init() {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(keys.getBytes("UTF-8"));
			byte[] keyBytes = new byte[8];
			// MD5 yields 16 bytes; only the first 8 are kept, the length DESKeySpec reads.
			System.arraycopy(digest, 0, keyBytes, 0, 8);
			SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
			encryptCipher = Cipher.getInstance(TRANSFORMATION);
			encryptCipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(keyBytes));
			decryptCipher = Cipher.getInstance(TRANSFORMATION);
			decryptCipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(keyBytes));
		} catch (Exception e) {
			Log.e(TAG, "init failed", e);
		}
	}
}
