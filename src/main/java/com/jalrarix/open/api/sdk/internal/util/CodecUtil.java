/*
 * Gives the SHA-1 digest of a string's UTF-8 bytes as 40 lowercase hex characters.
 */
package com.jalrarix.open.api.sdk.internal.util;

import com.jalrarix.open.api.sdk.common.Constants;

import java.security.MessageDigest;

/**
 * <p>摘要工具</p>
 */
public class CodecUtil {

	/**
	 * 对字符串的UTF-8字节做SHA-1，返回小写十六进制
	 * @param value
	 * @return
	 * @throws Exception
	 */
	public static String sha(String value) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(value.getBytes(Constants.CHARSET_UTF8));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// %02x pads each byte to two digits, and a negative byte such as -1 prints as ff.
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
