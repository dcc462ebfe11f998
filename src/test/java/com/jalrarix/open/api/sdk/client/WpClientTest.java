/*
 * Checks two WpClient helpers: buildQuery drops empty values, form-encodes the rest (space to +,
 * Chinese to UTF-8 percent bytes) and gives null for an empty map; generator gives 14 digits, 8
 * uppercase letters or digits, then the vCode in upper case.
 */
package com.jalrarix.open.api.sdk.client;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class WpClientTest {

	@Test
	public void buildQuerySkipsEmptyValuesAndEncodes() throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("a", "x y");
		params.put("b", "");
		params.put("c", "中文");
		assertEquals("a=x+y&c=%E4%B8%AD%E6%96%87", WpClient.buildQuery(params, "UTF-8"));
		assertNull(WpClient.buildQuery(new HashMap<String, String>(), "UTF-8"));
	}

	@Test
	public void generatorIsTimeRandomAndVCode() {
		String wid = new WpClient("http://127.0.0.1", "token", "v001", "secret").generator();
		assertTrue(wid, wid.matches("\\d{14}[A-Z0-9]{8}V001"));
	}
}
