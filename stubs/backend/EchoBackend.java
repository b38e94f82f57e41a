// Stand-in back end, as the module posts to whatever server the script names and none ships: on
// 127.0.0.1 at the port given, it answers each POST with a JSON object of the form fields received,
// URL-decoded.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class EchoBackend {

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> fields = new LinkedHashMap<>();
			for (String field : body.split("&")) {
				if (!field.isEmpty()) {
					String[] pair = field.split("=", 2);
					fields.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
							URLDecoder.decode(pair.length > 1 ? pair[1] : "", StandardCharsets.UTF_8));
				}
			}
			byte[] reply = new JSONObject(fields).toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		System.out.println("listening on http://127.0.0.1:" + port + "/");
	}
}
