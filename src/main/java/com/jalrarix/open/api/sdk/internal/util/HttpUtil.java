/*
 * Sends a form-encoded POST and returns the whole reply body as a UTF-8 string. Parameters are
 * encoded by WpClient.buildQuery and written before the reply is read, and the connection is
 * disconnected whether the call returns or throws.
 */
package com.jalrarix.open.api.sdk.internal.util;

import com.jalrarix.open.api.sdk.client.WpClient;
import com.jalrarix.open.api.sdk.common.Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * <p>HTTP 请求工具</p>
 */
public class HttpUtil {

	/**
	 * 以表单方式POST请求，返回响应内容
	 * @param url				请求地址
	 * @param params			表单参数
	 * @param connectTimeout	连接超时时间，0为无限大
	 * @param readTimeout		读取超时时间，0为无限大
	 * @return
	 * @throws Exception
	 */
	public static String doPost(String url, Map<String, String> params, int connectTimeout, int readTimeout) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + Constants.CHARSET_UTF8);
			// Closing this stream finishes the request body before getInputStream asks for the
			// response.
			try (OutputStream out = conn.getOutputStream()) {
				out.write(WpClient.buildQuery(params, Constants.CHARSET_UTF8).getBytes(Constants.CHARSET_UTF8));
			}
			// HttpURLConnection throws here for error statuses of 400 and above and on a read
			// timeout, so those reach the caller as exceptions, not as a body.
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				// Reads 4096-byte chunks until read returns -1 at end of stream.
				for (int n; (n = in.read(buf)) != -1;) {
					body.write(buf, 0, n);
				}
				return new String(body.toByteArray(), Constants.CHARSET_UTF8);
			}
		} finally {
			conn.disconnect();
		}
	}
}
