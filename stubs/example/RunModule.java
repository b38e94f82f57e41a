// Example that does the script engine's part of one script call, as the engine can't be had: it
// finds the class registered as module "apibase" in module.json, creates it with a web view, calls
// jsmethod_interface with the name=value pairs of its command line and prints what the callback gets.
package example;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;

import org.json.JSONArray;
import org.json.JSONObject;

public class RunModule {

	static final String MODULES = "src/main/assets/uzmap/module.json";
	static final String MODULE = "apibase";
	static final String CALL = "interface";

	public static void main(String[] args) throws Exception {
		JSONObject params = new JSONObject();
		for (String arg : args) {
			String[] pair = arg.split("=", 2);
			params.put(pair[0], pair.length > 1 ? pair[1] : "");
		}
		System.out.println(call(params));
	}

	/** Calls jsmethod_interface of the registered module and waits for its callback. */
	public static JSONObject call(JSONObject params) throws Exception {
		JSONArray modules = new JSONArray(new String(Files.readAllBytes(Paths.get(MODULES)), StandardCharsets.UTF_8));
		for (int i = 0; i < modules.length(); i++) {
			JSONObject module = modules.getJSONObject(i);
			if (MODULE.equals(module.getString("name"))) {
				Class<?> type = Class.forName(module.getString("class"));
				Object instance = type.getConstructor(UZWebView.class).newInstance(new UZWebView());
				CompletableFuture<JSONObject> reply = new CompletableFuture<>();
				UZModuleContext context = new UZModuleContext(params, (result, delete) -> reply.complete(result));
				type.getMethod("jsmethod_" + CALL, UZModuleContext.class).invoke(instance, context);
				return reply.get();
			}
		}
		throw new IllegalStateException("no module " + MODULE + " in " + MODULES);
	}
}
