/*
 * Robolectric tests of WXEntryActivity when the WeChat SDK reaches it. deliver puts a response or
 * request into a Bundle and sends it with MMessageActV2 to this app's package. It then takes the
 * recorded start intent from the shadow application and builds the activity with it. Responses are
 * expected to return as a single broadcast inside the app. A request that carries a mini-program
 * message is expected to reach the UzWx.miniToApp callback, and any other request is expected to
 * produce nothing. Because miniToApp is static, each test that checks it first installs a new
 * context.
 */
package com.melrevio.apibase.cn.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.LaunchFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	/**
	 * Robolectric gives each test a new application, so the lists of broadcasts and started
	 * activities start out empty.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Sends a message to this app's WXEntryActivity through the SDK, as WeChat does, and creates it. */
	private WXEntryActivity deliver(Consumer<Bundle> message) {
		Bundle bundle = new Bundle();
		message.accept(bundle);
		bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.bundle = bundle;
		// The test stops here if the SDK refuses to send, instead of failing later on a null
		// intent.
		assertTrue(MMessageActV2.send(app, args));
		// Robolectric only records a started activity, so the activity is built from the recorded
		// intent by hand.
		Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
	}

	private List<JSONObject> miniToAppResults() {
		List<JSONObject> results = new ArrayList<>();
		// This replaces the static callback, so whatever the activity passes to success is added
		// to the returned list.
		UzWx.miniToApp = new UZModuleContext(new JSONObject(), (result, delete) -> results.add(result));
		return results;
	}

	@Test
	public void authReplyIsBroadcastInsideTheAppAndTheActivityFinishes() {
		SendAuth.Resp resp = new SendAuth.Resp();
		// A non-zero errCode and non-empty strings show that each field is copied into the
		// broadcast, not left at a default.
		resp.errCode = -4;
		resp.errStr = "denied";
		resp.code = "c0de";
		WXEntryActivity activity = deliver(resp::toBundle);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(1, sent.size());
		Intent intent = sent.get(0);
		assertEquals("com.melrevio.apibase.cn.weixinshare", intent.getAction());
		// With the package set, only this app receives the broadcast.
		assertEquals("com.melrevio.apibase.cn", intent.getPackage());
		assertEquals(-4, intent.getIntExtra("errCode", 0));
		// The type extra is the response's SDK command type, which is 1 for an auth response.
		assertEquals(1, intent.getIntExtra("type", 0));
		assertEquals("denied", intent.getStringExtra("msg"));
		assertEquals("c0de", intent.getStringExtra("code"));
		// The activity finishes itself once it has handled the message.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void miniProgramLaunchReplyCarriesExtMsg() {
		WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
		resp.extMsg = "from mini";
		deliver(resp::toBundle);
		Intent intent = shadowOf(app).getBroadcastIntents().get(0);
		// 19 is the SDK command type of a mini-program launch response; the missing "code" shows
		// that extra is added only for auth replies.
		assertEquals(19, intent.getIntExtra("type", 0));
		assertEquals("from mini", intent.getStringExtra("extMsg"));
		assertFalse(intent.hasExtra("code"));
	}

	@Test
	public void miniProgramMessageReachesMiniToApp() throws Exception {
		List<JSONObject> results = miniToAppResults();
		ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
		WXAppExtendObject extend = new WXAppExtendObject();
		extend.extInfo = "page=1";
		req.message = new WXMediaMessage(extend);
		deliver(req::toBundle);
		assertEquals(1, results.size());
		// The message's extInfo arrives as app_params, the only field checked here.
		assertEquals("page=1", results.get(0).getString("app_params"));
	}

	@Test
	public void otherRequestIsDropped() {
		List<JSONObject> results = miniToAppResults();
		// LaunchFromWX.Req is neither a response nor a mini-program message, so neither the
		// callback nor a broadcast may fire.
		LaunchFromWX.Req req = new LaunchFromWX.Req();
		deliver(req::toBundle);
		assertTrue(results.isEmpty());
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}
}
