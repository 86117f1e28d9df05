/*
 * Connects an ad's web page to native code. Methods carrying the bridge's JavaScript-interface
 * annotation are called from the page's script, parse any JSON arguments and pass the values to a
 * Handler. The fire methods push events back to the page by injecting script that calls
 * window.mraidview. Outgoing script is dropped until the page calls mraidLoaded, so earlier events
 * are lost, not queued. JSON parse failures go back to the page through fireErrorEvent and do not
 * reach the handler.
 */
package com.tencent.ads.mraid;

import com.tencent.ads.js.AdJsBridge;
import com.tencent.ads.js.AdJsBridge$AdJavascriptInterface;
import com.tencent.ads.js.AdJsBridge$Handler;

import org.json.JSONException;
import org.json.JSONObject;

public class MraidJsBridge extends AdJsBridge {

	/**
	 * Set only by mraidLoaded and never cleared in this class, so once the bridge is ready it
	 * stays ready.
	 */
	private boolean mraidReady = false;
	private final Handler handler;

	public MraidJsBridge(String name, MraidJsBridge.Handler handler) {
		super(name, handler);
		// The check runs after super has already received the handler, because the super call must
		// come first.
		if (handler == null)
			throw new IllegalArgumentException("handler null");
		this.handler = handler;
	}

	public boolean isMraidReady() {
		return mraidReady;
	}

	public void sendErrorMessage(String message, String action) {
		// JSONObject.quote wraps each string in double quotes and escapes it, so a message such as
		// a"b becomes "a\"b", which is a valid JavaScript literal.
		injectJavaScript("mraidview.fireErrorEvent(" + JSONObject.quote(message) + "," + JSONObject.quote(action) + ");");
	}

	public void fireReadyEvent() {
		injectJavaScript("window.mraidview.fireEvent('ready');");
	}

	public void fireStateChange(String state) {
		// Unlike sendErrorMessage, the state is placed between single quotes without escaping, so
		// it is expected to be a plain word.
		injectJavaScript("window.mraidview.fireEvent('stateChange', '" + state + "');");
	}

	public void fireViewableChange(boolean viewable) {
		// Java prints booleans as true and false, which are also JavaScript literals.
		injectJavaScript("window.mraidview.fireEvent('viewableChange', " + viewable + ");");
	}

	public void fireSizeChange(int width, int height) {
		injectJavaScript("window.mraidview.fireEvent('sizeChange', " + width + ", " + height + ");");
	}

	public void firePropertyEvent(String field, String value) {
		// field becomes an unquoted object key and value a single-quoted string, so field volume
		// with value 50 gives {volume:'50'}.
		injectJavaScript("window.mraidview.fireEvent('property', {" + field + ":'" + value + "'});");
	}

	public void fireVideoDurationChange(int duration) {
		injectJavaScript("window.mraidview.fireEvent('durationChange', " + duration + ");");
	}

	public void fireLandingPageDismiss() {
		injectJavaScript("window.mraidview.fireEvent('landingPageDismiss');");
	}

	public void fireApplicationResignActive() {
		injectJavaScript("window.mraidview.fireEvent('applicationResignActive');");
	}

	public void fireApplicationBecomeActive() {
		injectJavaScript("window.mraidview.fireEvent('applicationBecomeActive');");
	}

	protected void injectJavaScript(String js) {
		// webView comes from AdJsBridge; when the bridge is not ready the script is discarded
		// silently.
		if (mraidReady)
			webView.injectJavaScript(js);
	}

	// /////////////////
	// MRAID JavaScript API
	// Group 0
	@AdJsBridge$AdJavascriptInterface
	public void close() {
		handler.mraidClose();
	}

	@AdJsBridge$AdJavascriptInterface
	public void open(String url) {
		handler.mraidOpen(url);
	}

	// Group 1
	@AdJsBridge$AdJavascriptInterface
	public void useCustomClose(boolean closeImageDisplayed) {
		handler.mraidUseCustomClose(closeImageDisplayed);
	}

	// Group2
	@AdJsBridge$AdJavascriptInterface
	public void expand(String properties, String id) {
		try {
			// All four keys are required; a missing key or a wrong type throws JSONException, so
			// the handler is not called. The id goes to the handler as its last argument.
			JSONObject json = new JSONObject(properties);
			int width = json.getInt("width");
			int height = json.getInt("height");
			boolean useCustomClose = json.getBoolean("useCustomClose");
			boolean isModal = json.getBoolean("isModal");
			handler.mraidExpand(width, height, useCustomClose, isModal, id);
		} catch (JSONException e) {
			sendErrorMessage("Error occured when parsing expandProperties", "expand");
		}
	}

	// Group3
	@AdJsBridge$AdJavascriptInterface
	public void resize(String properties) {
		try {
			// All six keys are required. Note that the handler takes the offsets before
			// customClosePosition, which is not the order they are read here.
			JSONObject json = new JSONObject(properties);
			int width = json.getInt("width");
			int height = json.getInt("height");
			String customClosePosition = json.getString("customClosePosition");
			int offsetX = json.getInt("offsetX");
			int offsetY = json.getInt("offsetY");
			boolean allowOffscreen = json.getBoolean("allowOffscreen");
			handler.mraidResize(width, height, offsetX, offsetY, customClosePosition, allowOffscreen);
		} catch (JSONException e) {
			sendErrorMessage("Error occured when parsing resizeProperties", "resize");
		}
	}

	@AdJsBridge$AdJavascriptInterface
	public void setOrientationProperties(String properties) {
		try {
			// Both keys are required; if either is absent, only an error event is sent.
			JSONObject json = new JSONObject(properties);
			boolean allowOrientationChange = json.getBoolean("allowOrientationChange");
			String forceOrientation = json.getString("forceOrientation");
			handler.mraidSetOrientationProperties(allowOrientationChange, forceOrientation);
		} catch (JSONException e) {
			sendErrorMessage("Error occured when parsing orientationProperties", "setOrientationProperties");
		}

	}

	@AdJsBridge$AdJavascriptInterface
	public void storePicture(String url) {
		handler.mraidStorePicture(url);
	}

	@AdJsBridge$AdJavascriptInterface
	public void playVideo(String properties) {
		handler.mraidPlayVideo(properties);
	}

	@AdJsBridge$AdJavascriptInterface
	public void createCalendarEvent(String eventJson) {
		try {
			JSONObject json = new JSONObject(eventJson);
			String description, summary, location, start, end;
			// Text fields default to empty strings, while start and end stay null so that their
			// absence can be detected below.
			description = summary = location = "";
			start = end = null;
			if (json.has("description"))
				description = json.getString("description");
			if (json.has("summary"))
				summary = json.getString("summary");
			if (json.has("location"))
				location = json.getString("location");
			if (json.has("start"))
				start = json.getString("start");
			if (json.has("end"))
				end = json.getString("end");
			// Start is checked first, so when both times are missing, only "Missing start time" is
			// reported. Times pass on as the raw strings.
			if (start == null)
				sendErrorMessage("Missing start time", "createCalendarEvent");
			else if (end == null)
				sendErrorMessage("Missing end time", "createCalendarEvent");
			else
				handler.mraidCreateCalendarEvent(description, summary, location, start, end);
		} catch (JSONException e) {
			sendErrorMessage("Error occured when parsing calendar event properties", "createCalendarEvent");
		}
	}

	// Group4
	@AdJsBridge$AdJavascriptInterface
	public void mraidLoaded() {
		// The flag is set before the handler runs, so fire calls the handler makes from inside
		// mraidLoaded, such as fireReadyEvent, are injected, not dropped.
		mraidReady = true;
		handler.mraidLoaded();
	}

	// Group5~9
	@AdJsBridge$AdJavascriptInterface
	public void getParams(String sourceId) {
		handler.adGetParams(sourceId);
	}

	@AdJsBridge$AdJavascriptInterface
	public float getProgress() {
		// The float is returned straight to the calling script.
		return handler.adGetProgress();
	}

	@AdJsBridge$AdJavascriptInterface
	public void pauseVideo() {
		handler.adPauseVideo();
	}

	@AdJsBridge$AdJavascriptInterface
	public void resumeVideo() {
		handler.adResumeVideo();
	}

	@AdJsBridge$AdJavascriptInterface
	public void viewMore(String order) {
		handler.adViewMore(order);
	}

	@AdJsBridge$AdJavascriptInterface
	public void richMediaViewPing() {
		handler.mraidRichMediaViewPing();
	}

	@AdJsBridge$AdJavascriptInterface
	public void removeRichAd() {
		handler.adRemoveRichAd();
	}

	@AdJsBridge$AdJavascriptInterface
	public void setObjectViewable(int id, boolean viewable) {
		handler.adSetObjectViewable(id, viewable);
	}

	@AdJsBridge$AdJavascriptInterface
	public void getUrlsForVids(String[] vids, String key) {
		handler.adGetUrlsForVids(vids, key);
	}

	@AdJsBridge$AdJavascriptInterface
	public int getAndroidVersion() {
		return handler.mraidGetAndroidVersion();
	}

	@AdJsBridge$AdJavascriptInterface
	public void stageReady() {
		handler.mraidStageReady();
	}

	@AdJsBridge$AdJavascriptInterface
	public void richMediaArea(String properties) {
		try {
			JSONObject json = new JSONObject(properties);
			// A missing key throws JSONException and skips the handler, but a value that does not
			// parse as a float only leaves that coordinate at 0. For example, x "10", y "abc", w
			// "5" and h "5" give (10, 0, 5, 5).
			float x = 0, y = 0, w = 0, h = 0;
			try {
				x = Float.valueOf(json.getString("x"));
			} catch (NumberFormatException e) {
			}
			try {
				y = Float.valueOf(json.getString("y"));
			} catch (NumberFormatException e) {
			}
			try {
				w = Float.valueOf(json.getString("w"));
			} catch (NumberFormatException e) {
			}
			try {
				h = Float.valueOf(json.getString("h"));
			} catch (NumberFormatException e) {
			}

			handler.mraidRichMediaArea(x, y, w, h);

		} catch (JSONException e) {
			sendErrorMessage("Error occured when parsing richMediaAreaProperties", "richMediaArea");
		}
	}

	@AdJsBridge$AdJavascriptInterface
	public void skipAd() {
		handler.mraidSkipAd();
	}

	@AdJsBridge$AdJavascriptInterface
	public void cancelSplashAdCountdown() {
		handler.mraidCancelSplashAdCountdown();
	}

	/**
	 * Native side of the bridge: each exposed method above calls one callback here, with JSON
	 * already split into typed values where the bridge parses it.
	 */
	public interface Handler extends AdJsBridge$Handler {

		// Group 0
		public void mraidClose();

		public void mraidOpen(String url);

		// Group 1
		public void mraidUseCustomClose(Boolean isUseCustomClose);

		// Group 2
		public void mraidExpand(int width, int height, boolean useCustomClose, boolean isModal, String url);

		// Group 3
		public void mraidResize(int width, int height, int offsetX, int offsetY, String customClosePosition,
				boolean allowOffscreen);

		public void mraidSetOrientationProperties(boolean allowOrientationChange, String forceOrientation);

		public void mraidStorePicture(String url);

		/**
		 * Receives the unparsed properties string from playVideo.
		 */
		public void mraidPlayVideo(String url);

		public void mraidCreateCalendarEvent(String description, String summary, String location, String start,
				String end);

		// Group 4
		public void mraidLoaded();

		// Group 5~9
		public void adGetParams(String videoinfo);

		public float adGetProgress();

		public void adPauseVideo();

		public void adResumeVideo();

		public void adViewMore(String order);

		public void adRemoveRichAd();

		public void mraidRichMediaViewPing();

		public int mraidGetAndroidVersion();

		public void mraidStageReady();

		public void adSetObjectViewable(int id, boolean isShow);

		public void adGetUrlsForVids(String[] vids, String key);

		public void mraidRichMediaArea(float x, float y, float w, float h);

		public void mraidSkipAd();

		// 取消开屏倒计时的渲染
		public void mraidCancelSplashAdCountdown();
	}
}
