// 开放 API 服务器的替身（stand-in），仅供本地测试与示例使用，只依赖 JDK。
// 启动：java stubs/OpenApiServer.java PORT ACCESS_TOKEN SECRET（监听 127.0.0.1）
// 任意路径的 POST：解码 query 与表单参数，按 sha1(SECRET + 非空的 name+value（按名排序，除 signature）+ SECRET) 重新计算签名；
// token 与签名一致时返回 {"code":0,"msg":method,"data":open_param_json}，否则返回非0 code 与原因。
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class OpenApiServer {

	public static void main(String[] args) throws Exception {
		String token = args[1], secret = args[2];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			Map<String, String> params = new TreeMap<>();
			decode(exchange.getRequestURI().getRawQuery(), params);
			decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
			String signature = params.remove("signature");
			String answer;
			if (!token.equals(params.get("access_token"))) {
				answer = "{\"code\":401,\"msg\":\"bad access_token\"}";
			} else if (!sha1(secret, params).equalsIgnoreCase(String.valueOf(signature))) {
				answer = "{\"code\":403,\"msg\":\"bad signature\"}";
			} else {
				String method = params.getOrDefault("method", "").replace("\\", "\\\\").replace("\"", "\\\"");
				answer = "{\"code\":0,\"msg\":\"" + method + "\",\"data\":" + params.getOrDefault("open_param_json", "null") + "}";
			}
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("OpenApiServer listening on 127.0.0.1:" + args[0]);
	}

	static void decode(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int i = pair.indexOf('=');
			String name = i < 0 ? pair : pair.substring(0, i), value = i < 0 ? "" : pair.substring(i + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	static String sha1(String secret, Map<String, String> params) {
		StringBuilder sb = new StringBuilder(secret);
		params.forEach((name, value) -> {
			if (!value.isEmpty()) {
				sb.append(name).append(value);
			}
		});
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(sb.append(secret).toString().getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
