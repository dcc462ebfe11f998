/*
 * Checks that WpRequest trims method and datas and puts the datas text, as a JSON string, under
 * the key datas in getAppJsonParams.
 */
package com.jalrarix.open.api.sdk.client.request;

import static org.junit.Assert.*;

import org.junit.Test;

public class WpRequestTest {

	@Test
	public void trimsAndWrapsDatas() throws Exception {
		WpRequest request = new WpRequest();
		request.setMethod(" order.query ");
		request.setDatas(" {\"orderId\":\"A1\"} ");
		assertEquals("order.query", request.getMethod());
		assertEquals("{\"datas\":\"{\\\"orderId\\\":\\\"A1\\\"}\"}", request.getAppJsonParams());
	}
}
