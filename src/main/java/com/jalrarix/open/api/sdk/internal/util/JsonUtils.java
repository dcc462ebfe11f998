package com.jalrarix.open.api.sdk.internal.util;

import java.io.IOException;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * <p>JSON 转换工具</p>
 */
public class JsonUtils {

	/**
	 * ObjectMapper is thread-safe once configured, so one shared instance serves all calls.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	/**
	 * 对象转JSON串
	 * @param obj
	 * @return
	 * @throws IOException
	 */
	public static String toJson(Object obj) throws IOException {
		return MAPPER.writeValueAsString(obj);
	}

	/**
	 * JSON串转对象
	 * @param json
	 * @param clazz
	 * @return
	 * @throws IOException
	 */
	public static <T> T json2Bean(String json, Class<T> clazz) throws IOException {
		// With default settings, a JSON field the class lacks makes this throw.
		return MAPPER.readValue(json, clazz);
	}
}
