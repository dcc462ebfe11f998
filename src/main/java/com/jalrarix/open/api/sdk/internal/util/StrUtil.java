/*
 * Returns false as soon as any argument is null or empty; with no arguments it returns true.
 */
package com.jalrarix.open.api.sdk.internal.util;

/**
 * <p>字符串工具</p>
 */
public class StrUtil {

	/**
	 * 所有值都不为null且不为空串时返回true
	 * @param values
	 * @return
	 */
	public static boolean areNotEmpty(String... values) {
		for (String value : values) {
			if (value == null || value.isEmpty()) {
				return false;
			}
		}
		return true;
	}
}
