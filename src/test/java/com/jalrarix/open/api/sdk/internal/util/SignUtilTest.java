/*
 * Checks SignUtil: sign sorts names, skips empty values and wraps the joined names and values in
 * the secret before SHA-1; verifySign fails without a signature, accepts an upper-case one and
 * fails once a signed value changes.
 */
package com.jalrarix.open.api.sdk.internal.util;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class SignUtilTest {

	@Test
	public void signSortsNamesSkipsEmptyValuesAndWrapsSecret() {
		Map<String, String> pmap = new TreeMap<String, String>();
		pmap.put("B", "2");
		pmap.put("C", "");
		pmap.put("A", "1");
		// printf '%s' 'secretA1B2secret' | sha1sum
		assertEquals("6863af0651308586dc35a7f4e97895c78a4b10e7", SignUtil.sign(pmap, "secret"));
	}

	@Test
	public void verifySign() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "order.query");
		params.put("vCode", "V001");
		assertFalse(SignUtil.verifySign(new HashMap<String, String>(params), "secret"));

		// The signature is computed over a copy that has no signature key yet, and is upper-cased
		// to show that verification ignores case.
		params.put("signature", SignUtil.sign(new TreeMap<String, String>(params), "secret").toUpperCase());
		assertTrue(SignUtil.verifySign(new HashMap<String, String>(params), "secret"));

		params.put("vCode", "V002");
		assertFalse(SignUtil.verifySign(params, "secret"));
	}
}
