package com.dorrobex.apibase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import example.RunModule;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The script call "interface", made as the engine makes it (the example), against a server on 127.0.0.1. */
public class ApibaseTest {

	private HttpServer server;
	private String url;
	private String received;
	private String reply;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private JSONObject call(String httpurl) throws Exception {
		JSONObject params = new JSONObject();
		params.put("httpurl", httpurl);
		params.put("name", "李雷");
		params.put("age", 30);
		return RunModule.call(params);
	}

	private void assertFailed(JSONObject result) throws Exception {
		assertEquals("n", result.getString("ok"));
		String msg = result.getString("msg");
		assertTrue(msg, msg.startsWith("失败,") && msg.equals(msg.toLowerCase()));
	}

	@Test
	public void postsEveryParameterAndHandsBackTheJsonReply() throws Exception {
		reply = "{\"ok\":\"y\",\"id\":7}";
		JSONObject result = call(url);
		assertEquals("&httpurl=" + url + "&name=李雷&age=30", received);
		assertEquals("y", result.getString("ok"));
		assertEquals(7, result.getInt("id"));
	}

	@Test
	public void replyThatIsNotJsonFails() throws Exception {
		reply = "<html>busy</html>";
		assertFailed(call(url));
	}

	@Test
	public void noServerListeningFails() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		assertFailed(call("http://127.0.0.1:" + port + "/"));
	}
}
