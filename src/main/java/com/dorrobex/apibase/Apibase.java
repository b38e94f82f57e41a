/*
 * Exposes a script-callable method that turns the call's parameters into a form-encoded body and
 * POSTs it to the "httpurl" parameter on a worker thread. jsmethod_interface builds the body and
 * hands it, with the call context, to post, which sends the request, parses the entire reply as
 * one JSON object and answers through the context's success callback. If building the body throws,
 * jsmethod_interface answers synchronously with the error message instead.
 */
package com.dorrobex.apibase;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Apibase extends UZModule {

	/**
	 * 必须有构造方法
	 */
	public Apibase(UZWebView webView) {
		super(webView);
	}

	/**
	 * 接口名称与模块方法名称相同，区分大小写
	 */
	public void jsmethod_interface(final UZModuleContext uzContext) {
		final JSONObject back = new JSONObject();
		try {
			back.put("msg", "调用api.example接口失败");
			final String httpurl=uzContext.optString("httpurl");
			final StringBuffer sbwhere=new StringBuffer();
			JSONObject jsonwhere=uzContext.get();
			// Every parameter becomes "&key=value", both URL-encoded; e.g. {a:1,b:"x"} gives "&a=1&b=x",
			// leading ampersand included, in the iterator's key order.
			Iterator<String> it = jsonwhere.keys();
			while(it.hasNext()){
				String key = it.next();
				String val = String.valueOf(jsonwhere.get(key));
				sbwhere.append("&" + URLEncoder.encode(key, "UTF8") +"="+URLEncoder.encode(val, "UTF8"));
			}
			// The request runs off the calling thread, so the result callback later arrives from
			// this worker thread.
			new Thread() {
				public void run() {
					post(httpurl, sbwhere, uzContext);
				}
			}.start();
			// Returning here skips the synchronous callback below, leaving post's callback as the
			// only answer for this call.
			return;
		} catch (Exception e) {
			try {
				back.put("msg", "失败,"+e.toString());
			} catch (Exception p) {
				p.printStackTrace();
			}
			e.printStackTrace();
		}
		// Reached only when building the body failed; this reply carries "msg" but no "ok" field.
		uzContext.success(back, false);
	}	

	/**
	 * Always ends with exactly one success callback on the given call's context, carrying either the
	 * server's JSON or ok "n" with the error text.
	 */
	public void post(String httpurl, StringBuffer where, UZModuleContext uzContext) {
		JSONObject back=new JSONObject();
		HttpURLConnection uc = null;
		try {
			URL address = new URL(httpurl);
			uc = (HttpURLConnection) address.openConnection();
			uc.setRequestProperty("accept", "*/*");
			uc.setRequestProperty("connection", "Keep-Alive");
			uc.setRequestProperty("user-agent","Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			uc.setRequestMethod("POST");
			// The connect limit is 3 s and the read limit 30 s; exceeding either throws into the
			// catch and yields an "ok":"n" reply.
			uc.setConnectTimeout(3000);
			uc.setReadTimeout(30000);
			uc.setDoOutput(true);
			uc.connect();
			DataOutputStream out = new DataOutputStream(uc.getOutputStream());
			// The body keeps its leading "&", so an empty parameter set sends zero bytes.
			out.write(where.toString().getBytes("UTF8"));
			out.flush();
			out.close();
			InputStream inputStream = uc.getInputStream();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF8");
			BufferedReader reader = new BufferedReader(inputStreamReader);
			String line = reader.readLine();
			StringBuffer result = new StringBuffer();
			while (line != null) {
				result.append(line);
				line = reader.readLine();
			}
			reader.close();
			inputStreamReader.close();
			inputStream.close();
			// Lines are joined without separators, and a reply that is not a single JSON object
			// throws into the catch.
			back = new JSONObject(result.toString());
		} catch (Exception e) {
			// The connection is only disconnected on failure; the success path leaves it
			// undisconnected.
			if (uc != null) {
				uc.disconnect();
			}
			try {
				back.put("ok", "n");
				back.put("msg", "失败,"+e.toString().toLowerCase());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		uzContext.success(back, false);
	}
	
}
