/*
 * Runs WpClient.execute end to end against the OpenApiServer script, started as a child Java
 * process on a free local port with token demo-token and secret demo-secret. The tests check that
 * a correctly signed call comes back with code 0 and its data, that a wrong secret gets 403, and
 * that a refused connection or a read timeout becomes a code-500 Message instead of an exception.
 */
package com.jalrarix.open.api.sdk.client;

import static org.junit.Assert.*;

import com.jalrarix.open.api.sdk.client.model.Message;
import com.jalrarix.open.api.sdk.client.request.WpRequest;
import com.jalrarix.open.api.sdk.client.response.WpResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 对 stubs/OpenApiServer.java（开放 API 服务器的替身）执行请求
 */
public class WpClientExecuteTest {

	private static Process server;
	private static String serverUrl;

	@BeforeClass
	public static void startServer() throws Exception {
		int port = freePort();
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Launching a .java source file directly needs a JDK that runs single-file programs;
		// stderr is merged so a startup error shows as the first line.
		server = new ProcessBuilder(java, "stubs/OpenApiServer.java", String.valueOf(port), "demo-token", "demo-secret")
				.redirectErrorStream(true).start();
		// Blocks until the server prints its first line; the assertion reports that line if it is
		// not the listening message.
		String line = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8")).readLine();
		assertTrue(line, line != null && line.contains("listening"));
		serverUrl = "http://127.0.0.1:" + port + "/router";
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	/**
	 * Port 0 lets the OS pick an unused port; the socket closes on return, so the port is free but
	 * not reserved.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private static WpResponse execute(String url, String secret) {
		WpRequest request = new WpRequest();
		// The spaces check that the client trims the method, since the reply echoes method back as
		// msg.
		request.setMethod(" order.query ");
		request.setDatas("{\"orderId\":\"A1\"}");
		return new WpClient(url, "demo-token", "V001", secret).execute(request);
	}

	@Test
	public void signedRequestIsAccepted() {
		WpResponse response = execute(serverUrl, "demo-secret");
		Message result = response.getReceiveResult();
		assertEquals(0, result.getCode());
		assertEquals("order.query", result.getMsg());
		assertEquals(Collections.singletonMap("datas", "{\"orderId\":\"A1\"}"), result.getData());
		String url = response.getUrl();
		// wid must be 14 digits, 8 word characters and the vCode; signature must be 40 lowercase
		// hex digits, the SHA-1 length.
		assertTrue(url, url.contains("access_token=demo-token") && url.contains("vCode=V001")
				&& url.matches(".*wid=\\d{14}\\w{8}V001.*") && url.matches(".*signature=[0-9a-f]{40}.*"));
	}

	@Test
	public void wrongSecretIsRefused() {
		Message result = execute(serverUrl, "wrong-secret").getReceiveResult();
		assertEquals(403, result.getCode());
		assertEquals("bad signature", result.getMsg());
	}

	@Test
	public void unreachableServerGivesFailure() throws Exception {
		// A port just released by freePort has no listener, so the connection is refused and
		// execute reports code 500.
		Message result = execute("http://127.0.0.1:" + freePort() + "/router", "demo-secret").getReceiveResult();
		assertEquals(500, result.getCode());
		assertNotNull(result.getMsg());
	}

	@Test(timeout = 10000)
	public void silentServerTimesOut() throws Exception {
		// 接受连接但从不应答的服务器
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			WpClient client = new WpClient("http://127.0.0.1:" + silent.getLocalPort() + "/router", "demo-token", "V001", "demo-secret");
			client.setReadTimeout(500);
			WpRequest request = new WpRequest();
			request.setMethod("order.query");
			Message result = client.execute(request).getReceiveResult();
			assertEquals(500, result.getCode());
			// The 500 ms read timeout, not the 10-second test limit, must fire, and its message is
			// expected to say timed out.
			assertTrue(result.getMsg(), result.getMsg().contains("timed out"));
		}
	}
}
