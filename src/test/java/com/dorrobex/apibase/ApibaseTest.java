/*
 * Tests the module's "interface" script call against an HTTP server started in this JVM on
 * 127.0.0.1. Each test sets reply before calling. The server answers every request under "/" with
 * reply and keeps the request body in received, so a test can check both what was posted and what
 * the callback got. Calls go through RunModule.call, which finds the module class in module.json,
 * except in the overlap test. A failure is expected as ok "n" with a lower-case msg that begins
 * "失败,".
 */
package com.dorrobex.apibase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import example.RunModule;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The script call "interface", made as the engine makes it (the example), against a server on 127.0.0.1. */
public class ApibaseTest {

	private HttpServer server;
	private String url;
	/**
	 * Body of the last request the server read, written on the server's handler thread; it stays
	 * null until a request arrives.
	 */
	private String received;
	/**
	 * The handler reads this field when a request comes in, so a test may set it after the server
	 * has started; a null reply would throw in getBytes.
	 */
	private String reply;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, so runs don't clash, and url is built from
		// the port that was actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> respond(exchange, reply));
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	private void respond(HttpExchange exchange, String text) throws java.io.IOException {
		received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		// The length sent in the headers must be the UTF-8 byte count, not the character count, or
		// non-ASCII replies would be cut short or hang.
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	@After
	public void stopServer() {
		// A zero delay frees the port at once, so the next test's server doesn't wait for open
		// exchanges.
		server.stop(0);
	}

	/**
	 * The same four parameters are used on every call; httpurl both addresses the server and is
	 * posted as a field itself.
	 */
	private JSONObject call(String httpurl) throws Exception {
		JSONObject params = new JSONObject();
		params.put("httpurl", httpurl);
		params.put("name", "李雷");
		params.put("age", 30);
		params.put("note", "Tom & Jerry = 1+1");
		return RunModule.call(params);
	}

	private void assertFailed(JSONObject result) throws Exception {
		assertEquals("n", result.getString("ok"));
		String msg = result.getString("msg");
		// The assertion message is msg itself, so a failing run shows the text the module
		// produced.
		assertTrue(msg, msg.startsWith("失败,") && msg.equals(msg.toLowerCase()));
	}

	@Test
	public void postsEveryParameterAndHandsBackTheJsonReply() throws Exception {
		reply = "{\"ok\":\"y\",\"id\":7}";
		JSONObject result = call(url);
		String port = String.valueOf(server.getAddress().getPort());
		// Fields come in insertion order, each led by "&", and are URL-encoded as UTF-8 with a
		// space written as "+"; for example, "Tom & Jerry = 1+1" becomes
		// "Tom+%26+Jerry+%3D+1%2B1".
		assertEquals("&httpurl=http%3A%2F%2F127.0.0.1%3A" + port + "%2F&name=%E6%9D%8E%E9%9B%B7&age=30"
				+ "&note=Tom+%26+Jerry+%3D+1%2B1", received);
		assertEquals("y", result.getString("ok"));
		assertEquals(7, result.getInt("id"));
	}

	@Test
	public void overlappingCallsEachGetTheirOwnReply() throws Exception {
		CountDownLatch secondCallMade = new CountDownLatch(1);
		// This handler holds its reply until the second call has been made, so overlapping calls
		// get their replies in reverse order; the 5-second wait lets it answer even if the latch
		// is never counted down.
		server.createContext("/slow", exchange -> {
			try {
				secondCallMade.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			respond(exchange, "{\"from\":\"slow\"}");
		});
		reply = "{\"from\":\"fast\"}";
		// The module is created directly so that both calls go to one instance.
		Apibase module = new Apibase(new UZWebView());
		CompletableFuture<JSONObject> first = new CompletableFuture<>();
		CompletableFuture<JSONObject> second = new CompletableFuture<>();
		module.jsmethod_interface(new UZModuleContext(new JSONObject().put("httpurl", url + "slow"),
				(result, delete) -> first.complete(result)));
		module.jsmethod_interface(new UZModuleContext(new JSONObject().put("httpurl", url),
				(result, delete) -> second.complete(result)));
		secondCallMade.countDown();
		// Each future is completed only by its own context's callback, so each must carry the
		// reply from its own URL.
		assertEquals("slow", first.get(10, TimeUnit.SECONDS).getString("from"));
		assertEquals("fast", second.get(10, TimeUnit.SECONDS).getString("from"));
	}

	@Test
	public void replyThatIsNotJsonFails() throws Exception {
		reply = "<html>busy</html>";
		assertFailed(call(url));
	}

	@Test
	public void noServerListeningFails() throws Exception {
		int port;
		// A port that was just bound and released almost surely has no listener, so the connection
		// is refused.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		assertFailed(call("http://127.0.0.1:" + port + "/"));
	}
}
