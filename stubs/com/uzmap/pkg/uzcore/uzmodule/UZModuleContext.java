// Stand-in for the script engine's context of one script call: its parameters and its callback.
package com.uzmap.pkg.uzcore.uzmodule;

import java.util.function.BiConsumer;

import org.json.JSONObject;

public class UZModuleContext {

	private final JSONObject params;
	private final BiConsumer<JSONObject, Boolean> callback;

	public UZModuleContext(JSONObject params, BiConsumer<JSONObject, Boolean> callback) {
		this.params = params;
		this.callback = callback;
	}

	public String optString(String name) {
		return params.optString(name);
	}

	public JSONObject get() {
		return params;
	}

	public void success(JSONObject result, boolean delete) {
		callback.accept(result, delete);
	}
}
