package com.velvovio.linkallpayment.utiltools;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers for resource lookup, the shared "data" preference file, per-amount order strings and
 * hex-encoded digests.
 */
public class ResourceTool {
	public static final String Day_FLAG = "day";
	public static final String SDK_AVAILABLE_FLAG = "sdk_available_flag";
	public static final String KEY_SHA = "SHA-256";
	public static int SDK_DATA_REQ = 1000;

	public static int GetResourceId(Context cxt, String name, String type) {
		String packageName = cxt.getPackageName();
		// getIdentifier returns 0 when no resource matches, so the name must exist in the host
		// app's own package.
		int id = cxt.getResources().getIdentifier(name, type, packageName);
		return id;
	}

	/**
	 * Holds 60 symbols: 0-9, A-Z, then a-x.
	 */
	private static final char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
			'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W',
			'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
			'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w',
			'x' };

	/**
	 * nValue must be 0..59, or the array index throws. Example: 35 gives 'Z', 36 gives 'a'.
	 */
	public static char GetSixty(int nValue) {
		return DIGITS[nValue];
	}

	/**
	 * 未实现，始终返回 null
	 */
	public static String getTime() {

		return null;
	}

	/**
	 * 获取SIM卡的IMSI，取不到时返回空串
	 */
	public static String getSubscriberId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Needs the phone-state permission. A null or empty IMSI is normalised to "".
		String imsi = telephonyManager.getSubscriberId();
		if (TextUtils.isEmpty(imsi)) {
			imsi = "";
		}
		return imsi;
	}

	/**
	 * 按金额返回短信指令，无匹配时返回空串
	 */
	public static String getGoodsId(String costMoney) {
		// Keys are compared as exact strings, so "1.0" or "01" match nothing. A null amount
		// throws.
		String orderlist = "";

		if (costMoney.equals("0.1")) {
			orderlist = "131000ER000000B000KC00111802115001";
		}
		if (costMoney.equals("0.2")) {
			orderlist = "131000ER000000B000KD00111802115002";
		}
		if (costMoney.equals("0.5")) {
			orderlist = "131000ER000000B000KE00111802115003";
		}
		if (costMoney.equals("1")) {
			orderlist = "131000ER000000B000KF001";
		}
		if (costMoney.equals("2")) {
			orderlist = "131000ER000000B000KG001";
		}
		if (costMoney.equals("3")) {
			orderlist = "131000ER000000B000KH001";
		}
		if (costMoney.equals("4")) {
			orderlist = "131000ER000000B000KI001";
		}
		if (costMoney.equals("5")) {
			orderlist = "131000ER000000B000KJ001";
		}
		if (costMoney.equals("6")) {
			orderlist = "131000ER000000B000KK001";
		}
		if (costMoney.equals("7")) {
			orderlist = "131000ER000000B000KL001";
		}
		if (costMoney.equals("8")) {
			orderlist = "131000ER000000B000KM001";
		}
		if (costMoney.equals("9")) {
			orderlist = "131000ER000000B000KN001";
		}
		if (costMoney.equals("10")) {
			orderlist = "131000ER000000B000KO001";
		}
		if (costMoney.equals("12")) {
			orderlist = "131000ER000000B000KP001";
		}
		if (costMoney.equals("15")) {
			orderlist = "131000ER000000B000KQ001";
		}
		if (costMoney.equals("20")) {
			orderlist = "131000ER000000B000KR001";
		}
		if (costMoney.equals("25")) {
			orderlist = "131000ER000000B000KS001";
		}
		if (costMoney.equals("30")) {
			orderlist = "131000ER000000B000KT001";
		}
		return orderlist;
	}

	/**
	 * 按金额返回短信的发送端口，无匹配时返回错误提示
	 */
	public static String getSendnumber(String costMoney) {
		String orderlist = "";

		if (costMoney.equals("0.1")) {
			orderlist = "131000ER000000B000KC00111802115001";
		}
		if (costMoney.equals("0.2")) {
			orderlist = "131000ER000000B000KD00111802115002";
		}
		if (costMoney.equals("0.5")) {
			orderlist = "131000ER000000B000KE00111802115003";
		}
		if (costMoney.equals("1")) {
			orderlist = "11802115010";
		}
		if (costMoney.equals("2")) {
			orderlist = "11802115020";
		}
		if (costMoney.equals("3")) {
			orderlist = "11802115030";
		}
		if (costMoney.equals("4")) {
			orderlist = "11802115040";
		}
		if (costMoney.equals("5")) {
			orderlist = "11802115050";
		}
		if (costMoney.equals("6")) {
			orderlist = "11802115060";
		}
		if (costMoney.equals("7")) {
			orderlist = "11802115070";
		}
		if (costMoney.equals("8")) {
			orderlist = "11802115080";
		}
		if (costMoney.equals("9")) {
			orderlist = "11802115090";
		}
		if (costMoney.equals("10")) {
			orderlist = "11802115100";
		}
		if (costMoney.equals("12")) {
			orderlist = "11802115120";
		}
		if (costMoney.equals("15")) {
			orderlist = "11802115150";
		}
		if (costMoney.equals("20")) {
			orderlist = "11802115200";
		}
		if (costMoney.equals("25")) {
			orderlist = "11802115250";
		}
		if (costMoney.equals("30")) {
			orderlist = "11802115300";
		}

		// This is true only when no branch matched, because orderlist still holds the same ""
		// literal it started with.
		if (orderlist == "") {
			orderlist = "返回地址错误";

		}
		return orderlist;
	}

	/**
	 * 读取 data 中保存的字符串，不存在时返回空串
	 */
	public static String getShareData(Context context, String name) {
		String data = "";
		// Every accessor here shares the file "data".
		SharedPreferences shareData = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		data = shareData.getString(name, "");
		if (data == null)
			data = "";
		return data;
	}

	/**
	 * 向 data 中保存字符串
	 */
	public static void setShareData(Context context, String name, String data) {
		SharedPreferences shareData = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shareData.edit();
		editor.putString(name, data);
		// commit writes synchronously, and its success result is ignored.
		editor.commit();
	}

	public static void setIntShareData(Context context, String name, int data) {
		SharedPreferences shareData = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shareData.edit();
		editor.putInt(name, data);
		editor.commit();
	}

	public static int getIntShareData(Context context, String name) {
		int data = 0;
		SharedPreferences shareData = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		// A missing key reads as 0, the same as a stored 0.
		data = shareData.getInt(name, 0);
		return data;
	}

	/** MD5 加密 **/

	public static String Md5Encrypt(String pwd) {
		String pwdMd5 = new String();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");

			// getBytes uses the default charset, so the digest depends on it. A null pwd throws.
			md.update(pwd.getBytes());
			byte b[] = md.digest();

			int i;

			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				// Maps the signed byte to 0..255. Example: -1 becomes 255, which is "ff".
				if (i < 0)
					i += 256;
				// Pads to two digits, so 10 becomes "0a" and the result is always 32 chars.
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}

			pwdMd5 = buf.toString();// 32位的加密

			return pwdMd5;
		} catch (NoSuchAlgorithmException nsae) {
			nsae.printStackTrace();
		} 
		// Returns "" only if MD5 is unavailable.
		return pwdMd5;
	}
	
	/**
	 * 字节数组转为小写十六进制字符串
	 */
	public static String bytes2Hex(byte[] b) {
		String result = "";
		String hex = "";
		for (int i = 0; i < b.length; i++) {
			// Masking removes sign extension. Example: byte -16 gives "f0", not "fffffff0". An
			// empty array yields "".
			hex = Integer.toHexString(b[i] & 0XFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			result += hex;
		}
		return result;
	}

	public static String encryptSHA(byte[] data) throws NoSuchAlgorithmException {
		String sha256 = "";
		MessageDigest mdSHA = MessageDigest.getInstance(KEY_SHA);
		mdSHA.update(data);
		// SHA-256 gives 32 bytes, which is 64 lowercase hex chars.
		sha256 = bytes2Hex(mdSHA.digest());
		return sha256;
	}

	public static String sha1(String inStr) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		MessageDigest md = null;
		String outStr = null;
		md = MessageDigest.getInstance("SHA"); // 选择SHA-1

		byte[] digest = md.digest(inStr.getBytes("utf8")); // 返回的是byte[]，要转化为String存储比较方便

		StringBuilder builder = new StringBuilder(digest.length << 1);
		for (int i = 0; i < digest.length; ++i) {
			// >> sign-extends, so & 0xF keeps only the high nibble. Example: 0xAB gives 0xA. The
			// output is 40 lowercase hex chars.
			builder.append(Character.forDigit((digest[i] >> 4) & 0xF, 16));
			builder.append(Character.forDigit(digest[i] & 0xF, 16));
		}

		outStr = builder.toString();
		return outStr;
	}
}
