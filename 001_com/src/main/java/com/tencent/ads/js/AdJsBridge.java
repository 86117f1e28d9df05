/*
 * Exposes annotated public methods to page JavaScript through a prompt-based channel. At
 * construction every public method carrying AdJavascriptInterface is indexed in jsMap by a
 * name-plus-type signature. getInjectScript emits a stub object whose methods serialize the method
 * name, argument types and arguments as JSON and pass them to prompt. invokeJavascriptInterface
 * rebuilds the same signature from that JSON, converts the arguments, invokes the method
 * reflectively and answers with a code/result JSON. Share calls store the page's callback and
 * forward to the handler with this object as the AdJsCallback, and callbackShareStatus later calls
 * back into the page through the web view.
 */
package com.tencent.ads.js;

import android.text.TextUtils;

import com.tencent.ads.view.AdWebView;
import com.tencent.tads.main.AdServiceListener;
import com.tencent.tads.main.SLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdJsBridge implements AdJsCallback {
	private static final String CALLBACK_JS_FORMAT = "%s.invokeJSCallback(%d, %d %s);";
	private static final String RETURN_RESULT_FORMAT = "{\"code\": %d, \"result\": %s}";
	private static final String TAG = "MraidAdView";

	/**
	 * Must be set before any JS callback can run; while it is null, callbacks only log an error.
	 */
	protected AdWebView webView;
	private String injectedName;
	private final AdJsBridge$Handler handler;

	// 用于分享回调JS，目前只支持分享的js callback
	private String shareCallback = null; // js callback 的函数字符串
	private AdJsBridge$JSCallbackFun shareCallbackFun = null; // js callback 的 javascript
													// interface

	public AdJsBridge(String injectedName, AdJsBridge$Handler handler) {
		if (handler == null) {
			throw new IllegalArgumentException("handler null");
		}
		this.injectedName = injectedName;
		this.handler = handler;
		// Field initializers run before this body, so jsMap already exists even though it is
		// declared further down.
		initJsMap();
	}

	public void setWebView(AdWebView webView) {
		if (webView == null) {
			throw new IllegalArgumentException("webView null");
		}
		this.webView = webView;
	}

	private void initJsMap() {
		// getMethods uses the runtime class, so annotated public methods of subclasses are indexed
		// too; the two showSharePanel overloads get distinct keys, showSharePanel_S_S_S_S_S and
		// showSharePanel_S_S_S_S_F.
		Method[] methods = this.getClass().getMethods();
		for (Method m : methods) {
			if (m.isAnnotationPresent(AdJsBridge$AdJavascriptInterface.class)) {
				String signature = genJavaMethodSign(m);
				jsMap.put(signature, m);
			}
		}
	}

	public String getImportKey() {
		return this.injectedName + ".js";
	}

	@AdJsBridge$AdJavascriptInterface
	public void shareToWXFriend(String title, String desc, String pictureUrl, String videoUrl, String callback) {
		// Each share call overwrites the stored callback expression, so only the latest request's
		// callback is used.
		shareCallback = callback;
		handler.shareToWXFriend(title, desc, pictureUrl, videoUrl, this);
	}

	@AdJsBridge$AdJavascriptInterface
	public void shareToWXTimeLine(String title, String desc, String pictureUrl, String videoUrl, String callback) {
		shareCallback = callback;
		handler.shareToWXTimeLine(title, desc, pictureUrl, videoUrl, this);
	}

	@AdJsBridge$AdJavascriptInterface
	public void showSharePanel(String title, String desc, String pictureUrl, String videoUrl, String callback) {
		shareCallback = callback;
		handler.showSharePanel(title, desc, pictureUrl, videoUrl, false, this);
	}

	@AdJsBridge$AdJavascriptInterface
	public void showSharePanel(String title, String desc, String pictureUrl, String videoUrl, AdJsBridge$JSCallbackFun callback) {
		shareCallbackFun = callback;
		handler.showSharePanel(title, desc, pictureUrl, videoUrl, false, this);
	}

	@AdJsBridge$AdJavascriptInterface
	public String getUserKey() {
		return handler.getUserKey();
	}

	// 方法签名 -> 可被 JS 调用的方法
	private Map<String, Method> jsMap = new HashMap<String, Method>();

	public String getInjectScript() {
		StringBuilder js = new StringBuilder();

		try {
			// The exception is thrown before anything is appended, so a missing name yields an
			// empty script.
			if (TextUtils.isEmpty(injectedName))
				throw new Exception("injected name can not be null");

			js.append("(function(){");
			js.append("var mraidstub = window.$NAME$ = {};"
					.replace("$NAME$", injectedName));
			// Writes one chained assignment, e.g. mraidstub.getUserKey = mraidstub.showSharePanel
			// = function(){};, so every indexed name starts as the same empty function; an
			// overloaded name simply appears twice.
			Iterator<Entry<String, Method>> it = jsMap.entrySet().iterator();
			while (it.hasNext()) {
				Entry<String, Method> entry = it.next();
				js.append("mraidstub.");
				js.append(entry.getValue().getName());
				js.append(" = ");
			}
			js.append("function(){};");

			// The queue holds page functions passed as arguments; invokeJSCallback(index, keep,
			// args...) applies one and deletes it unless keep is truthy.
			js.append("var MraidBridge=window.MraidBridge={queue:[],invokeJSCallback:function(){var d=Array.prototype.slice.call(arguments,0);var c=d.shift();var e=d.shift();this.queue[c].apply(this,d);if(!e){delete this.queue[c]}}};");

			// Function arguments are swapped for their new queue index, and Array values are typed
			// "array" rather than "object", matching the type names parsed in
			// invokeJavascriptInterface.
			js.append("MraidBridge.invokeAndroid=function(){var f=Array.prototype.slice.call(arguments,0);var e=[];for(var h=1;h<f.length;h++){var c=f[h];var j=typeof c;if(j==\"object\"&&c instanceof Array){e[e.length]=\"array\";}else{e[e.length]=j;}if(j==\"function\"){var d=MraidBridge.queue.length;MraidBridge.queue[d]=c;f[h]=d}}");
			// prompt carries the JSON to onJsPrompt; the reply is parsed, and any code other than
			// 200 is thrown as a JavaScript error.
			js.append("var methodname = f.shift();var exp = JSON.stringify(({method: methodname,types: e,args: f}));var g=JSON.parse(prompt(exp));if(g.code!=200){throw\"MraidBridge call error, code:\"+g.code+\", message:\"+g.result}return g.result};");
			// Replaces each empty stub with a wrapper that prepends its own name and calls
			// invokeAndroid.
			js.append("Object.getOwnPropertyNames(mraidstub).forEach(function(d){var c=mraidstub[d];if(typeof c===\"function\"){mraidstub[d]=function(){return MraidBridge.invokeAndroid.apply(mraidstub,[d].concat(Array.prototype.slice.call(arguments,0)))}}});})();");
		} catch (Exception e) {
			SLog.e(TAG, "init js error:" + e.getMessage());
		}

		return js.toString();
	}

	/**
	 * Must stay in step with the suffixes built in invokeJavascriptInterface; e.g. shareToWXFriend
	 * with five String parameters gives shareToWXFriend_S_S_S_S_S. All four numeric primitives
	 * share _N, and unlisted types fall to _P.
	 */
	private String genJavaMethodSign(Method mObject) {
		String result = mObject.getName();
		for (Class<?> p : mObject.getParameterTypes()) {
			if (p == String.class) {
				result += "_S";
			} else if (p == String[].class) {
				result += "_[LS";
			} else if (p == int.class || p == long.class || p == float.class
					|| p == double.class) {
				result += "_N";
			} else if (p == boolean.class) {
				result += "_B";
			} else if (p == JSONObject.class) {
				result += "_O";
			} else if (p == AdJsBridge$JSCallbackFun.class) {
				result += "_F";
			} else {
				result += "_P";
			}
		}
		return result;
	}

	// mraidstub.showSharePanel("a","b","c","d","e");
	public String invokeJavascriptInterface(String obj) {

		String result = "";

		// Empty input is answered with code 500 before any parsing.
		if (TextUtils.isEmpty(obj)) {
			return getReturn(obj, 500, "call data empty");
		}

		try {
			JSONObject call = new JSONObject(obj);
			String methodName = call.getString("method");
			JSONArray jsonTpyes = call.getJSONArray("types");
			JSONArray jsonArgs = call.getJSONArray("args");
			int tl = jsonTpyes.length();
			// One slot per declared type; number slots stay null here and are filled once the
			// target method's parameter types are known.
			Object[] oArgs = new Object[tl];
			int hasNumber = 0;
			for (int i = 0; i < tl; ++i) {
				String tp = jsonTpyes.optString(i);
				if ("string".equals(tp)) { // string
					methodName += "_S";
					oArgs[i] = jsonArgs.isNull(i) ? null : jsonArgs
							.getString(i);
				} else if ("number".equals(tp)) { // number
					methodName += "_N";
					// Records the 1-based positions of number arguments as decimal digits; numbers
					// at indexes 0 and 2 give 1, then 13.
					hasNumber = hasNumber * 10 + i + 1;
				} else if ("boolean".equals(tp)) { // boolean
					methodName += "_B";
					oArgs[i] = jsonArgs.getBoolean(i);
				} else if ("object".equals(tp)) { // object
					methodName += "_O";
					oArgs[i] = jsonArgs.isNull(i) ? null : jsonArgs
							.getJSONObject(i);
				} else if ("array".equals(tp)) { // array
					methodName += "_[LS";
					if (jsonArgs.isNull(i)) {
						oArgs[i] = null;
					} else {
						String str = jsonArgs.getString(i);
						// Strips two characters at each end of the array's JSON text and splits on
						// ","; e.g. ["a","b"] becomes {a, b}. Text of four characters or fewer,
						// such as [""], gives null.
						if (str.length() > 4) {
							String[] arr = str.substring(2, str.length() - 2)
									.split("\",\"");
							oArgs[i] = arr;
						} else {
							oArgs[i] = null;
						}
					}
				} else if ("function".equals(tp)) { // function
					methodName += "_F";
					// The argument is the queue index assigned by invokeAndroid.
					oArgs[i] = new AdJsBridge$JSCallbackFun(this, jsonArgs.getInt(i));
				} else {
					methodName += "_P";
				}
			}

			Method method = jsMap.get(methodName);
			if (method == null) {
				// A second lookup with every _O turned into _S lets an object argument match a
				// String-parameter signature.
				method = jsMap.get(methodName.replace("_O", "_S"));
			}
			if (method == null) {
				return getReturn(obj, 500, "not found method(" + methodName
						+ ") with valid parameters");
			}

			if (hasNumber > 0) {
				Class<?>[] pTypes = method.getParameterTypes();
				while (hasNumber > 0) {
					// Takes the last digit, so 13 yields position 3 and then 1; each value is
					// converted by the declared parameter type, with anything other than int or
					// long read through getDouble.
					int pi = hasNumber - (hasNumber / 10) * 10;
					Class<?> t = pTypes[pi - 1];
					if (t == int.class) {
						oArgs[pi - 1] = jsonArgs.getInt(pi - 1);
					} else if (t == long.class) {
						// long values are parsed from the argument's string form instead of being
						// read as a number.
						oArgs[pi - 1] = Long.parseLong(jsonArgs.getString(pi - 1));
					} else {
						oArgs[pi - 1] = jsonArgs.getDouble(pi - 1);
					}
					hasNumber = hasNumber / 10;
				}
			}

			// void methods return null, which getReturn renders as result null.
			Object ret = method.invoke(this, oArgs);
			result = getReturn(obj, 200, ret);
		} catch (Exception ex) {
			// Reflective invocation wraps exceptions thrown by the method itself, so the cause's
			// message is reported when there is one.
			if (ex.getCause() != null) {
				result = getReturn(obj, 500,
						"method execute error:" + ex.getCause().getMessage());
			} else {
				result = getReturn(obj, 500,
						"method execute error:" + ex.getMessage());
			}
		}

		return result;
	}

	/**
	 * Builds the reply read by the injected script's JSON.parse; e.g. code 200 with the string abc
	 * gives {"code": 200, "result": "abc"}, the string being JSON-escaped by quote.
	 */
	private String getReturn(String callData, int code, Object result) {
		String res;
		if (result == null) {
			res = "null";
		} else {
			if (result instanceof String) {
				res = JSONObject.quote((String) result);
			} else if (result instanceof Integer || result instanceof Long
					|| result instanceof Boolean || result instanceof Float
					|| result instanceof Double || result instanceof JSONObject) {
				// Numbers, booleans and JSONObject are emitted in their own text form; any other
				// type becomes undefined.
				res = String.valueOf(result);
			} else {
				res = "undefined";
				SLog.e(TAG, "UnSupported return format");
			}
		}
		String json = String.format(RETURN_RESULT_FORMAT, code, res);
		SLog.d(TAG, injectedName + " call json: " + callData + " result:"
				+ json);
		return json;
	}

	@Override
	public void callbackShareStatus(AdServiceListener.ShareAction type, AdServiceListener.ShareItem item) {
		if (webView == null) {
			SLog.e(TAG, "no web view to invoke js callback!");
		}
		// Only launched triggers a callback; all other actions are ignored.
		switch (type) {
		case launched:
			// JS callback 优先 javascript interface
			if (shareCallback != null) {
				if (webView != null) {
					// The stored string is called as an expression with true, e.g. onShare becomes
					// onShare(true).
					webView.injectJavaScript(shareCallback + "(true)");
				}
			} else if (shareCallbackFun != null) {
				shareCallbackFun.applyJSCallBackFunction(true);
			}
			break;
		default:

			break;
		}
	}
}
