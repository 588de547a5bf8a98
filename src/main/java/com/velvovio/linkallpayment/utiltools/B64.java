/*
 * Base64 wrappers; encoded output has no line breaks, so it fits one line.
 */
package com.velvovio.linkallpayment.utiltools;

import android.util.Base64;

public class B64 {

	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
