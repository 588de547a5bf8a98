/*
 * Encrypts and decrypts UTF-8 text with AES in ECB mode and PKCS5 padding, carrying the ciphertext
 * as Base64 text.
 */
package com.velvovio.linkallpayment.utiltools;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密, 密文为Base64文本; 密钥按字节补0或截断为16字节
 */
public class AES {

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES"));
		return cipher;
	}

	public static String encrypt(String key, String text) throws Exception {
		// A 5-byte text pads to one 16-byte block, which Base64 turns into 24 characters.
		return new String(B64.encode(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"))));
	}

	public static String decrypt(String key, String base64) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(B64.decode(base64)), "UTF-8");
	}
}
