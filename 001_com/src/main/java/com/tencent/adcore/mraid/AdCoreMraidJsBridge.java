/*
 * Connects an ad web page's JavaScript to a native handler in both directions. Native-to-page
 * events are built as script strings calling window.mraidview.fireEvent or fireErrorEvent and
 * passed to injectJavaScript. Page-to-native calls arrive through the methods marked
 * AdJavascriptInterface, which initDelegate registers; these parse any JSON arguments and forward
 * to the Handler, and a parse failure goes back to the page through sendErrorMessage.
 * handleInterceptRequest serves the bundled mraid.js asset for requests ending in the import key,
 * and all of these paths rely on the handler given at construction.
 */
package com.tencent.adcore.mraid;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.tencent.adcore.js.AdCoreJsBridge;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.view.AdCoreServiceHandler;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class AdCoreMraidJsBridge extends AdCoreJsBridge {
    private static final String TAG = "AdCoreMraidJsBridge";
    /**
     * Never null once construction finishes, because the constructor throws otherwise; every
     * bridge method calls it without a null check.
     */
    private final Handler handler;

    /**
     * Callbacks that the page's calls are forwarded to; the getActivity and viewMore methods used
     * here come from the base Handler.
     */
    public interface Handler extends AdCoreJsBridge.Handler {
        void mraidClose();

        void mraidExpand(int width, int height, boolean shouldUseCustomClose,
                         boolean isModal, String url);

        void mraidLoaded();

        void mraidPlayVideo(String url);

        void mraidCreateCalendarEvent(String description, String summary,
                                      String location, String start, String end);

        void mraidResize(int widthDp, int heightDp, int offsetXDp,
                         int offsetYDp, String customClosePosition,
                         boolean allowOffScreen);

        /**
         * Boxed type; useCustomClose below always passes a non-null value.
         */
        void mraidUseCustomClose(Boolean shouldUseCustomClose);

        void mraidSetOrientationProperties(boolean allowOrientationChange,
                                           String forceOrientation);

        void mraidStorePicture(String url);

        void mraidOpen(String url);

        void adVideoSeek(int pos);

        /**
         * This value and the one from adGetPlayedPosition go straight back to the page as the
         * result of getProgress and getPlayedPosition.
         */
        float adGetProgress();

        int adGetPlayedPosition();

        void adPauseVideo();

        void adResumeVideo();

        void mraidRichMediaViewPing();

        void mraidRichMediaClickPing(boolean jump);

        void adRemoveRichAd();

        void adGetUrlsForVids(String[] vids, String cb);

        void mraidStageReady();

        void mraidRichMediaArea(float x, float y, float w, float h);

        void mraidSkipAd();

        void mraidCancelSplashAdCountdown();


        void adSetRichmediaVideoPlaying(boolean isPlaying);
    }

    public AdCoreMraidJsBridge(String importKey,
                               boolean isSafe, Handler handler, AdCoreServiceHandler serviceHandler) {
        super(importKey, isSafe, handler, serviceHandler);
        // The check runs after super(...), so the base constructor has already received the
        // handler; a null handler still ends construction with IllegalArgumentException.
        if (handler != null) {
            this.handler = handler;
        } else {
            throw new IllegalArgumentException("handler null");
        }
    }

    @Override
    protected void initDelegate() {
        // Registers the methods carrying AdJavascriptInterface so the page can call them, with the
        // isSafe flag passed through from the base class.
        initJsMap(isSafe, AdJavascriptInterface.class);
    }

    public void sendErrorMessage(String message, String action) {
        // JSONObject.quote escapes each string and wraps it in double quotes, so a message
        // containing a quote or newline still forms a valid JavaScript string literal.
        String script = "mraidview.fireErrorEvent(" + JSONObject.quote(message) + ","
                + JSONObject.quote(action) + ");";
        injectJavaScript(script);
    }

    // MRAID EVENTS
    public void fireStateChange(String state) {
        // The state is placed between single quotes as given; for "expanded" the script is
        // window.mraidview.fireEvent('stateChange', 'expanded');.
        String script = "window.mraidview.fireEvent('stateChange', '"
                + state + "');";
        injectJavaScript(script);
    }

    public void fireViewableChange(boolean isViewable) {
        // The boolean concatenates as the bare literal true or false, so the page receives a real
        // boolean rather than a string.
        String script = "window.mraidview.fireEvent('viewableChange', "
                + isViewable + ");";
        injectJavaScript(script);
    }

    public void fireSizeChange(int width, int height) {
        // Width 320 and height 50 give window.mraidview.fireEvent('sizeChange', 320, 50);.
        String script = "window.mraidview.fireEvent('sizeChange', " + width
                + ", " + height + ");";
        injectJavaScript(script);
    }

    public void fireVideoDurationChange(int duration) {
        String script = "window.mraidview.fireEvent('durationChange', "
                + duration + ");";
        injectJavaScript(script);
    }

    public void fireLandingPageDismiss() {
        String script = "window.mraidview.fireEvent('landingPageDismiss');";
        injectJavaScript(script);
    }

    public void fireApplicationResignActive() {
        String script = "window.mraidview.fireEvent('applicationResignActive');";
        injectJavaScript(script);
    }

    public void fireApplicationBecomeActive() {
        String script = "window.mraidview.fireEvent('applicationBecomeActive');";
        injectJavaScript(script);
    }

    public void fireNetworkStatusChanged(String status) {
        String script = "window.mraidview.fireEvent('networkStatusChange','" + status + "');";
        injectJavaScript(script);
    }

    public void fireStartPlay(String param) {
        String script = "window.mraidview.fireEvent('startPlay','" + param + "');";
        injectJavaScript(script);
    }

    @Override
    public InputStream handleInterceptRequest(String url) {
        InputStream is = null;
        // Only intercepts when both the URL and the import key are non-empty and the URL ends with
        // that key; any other request falls through to the base class.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(getImportKey())) {
            if (url.endsWith(getImportKey())) {
                try {
                    SLog.d(TAG, "handleInterceptRequest, url: " + url);
                    is = handler.getActivity().getAssets().open("adcore/js/mraid.js");
                    SLog.d(TAG, "handleInterceptRequest, finish load mraid.js, is: " + is);
                } catch (IOException e) {
                    SLog.e(TAG, "handleInterceptRequest, load mraid.js error.", e);
                }
            }
        }
        // Falls back to the base implementation both when the URL does not match and when opening
        // the asset threw IOException.
        return (is == null ? super.handleInterceptRequest(url) : is);
    }

    // MRAID JAVASCRIPT INTERFACES

    @AdJavascriptInterface
    public void close() {
        handler.mraidClose();
    }

    @AdJavascriptInterface
    public void open(String url) {
        handler.mraidOpen(url);
    }

    @AdJavascriptInterface
    public void useCustomClose(boolean shouldUseCustomClose) {
        handler.mraidUseCustomClose(Boolean.valueOf(shouldUseCustomClose));
    }

    @AdJavascriptInterface
    public void expand(String properties, String url) {
        try {
            // All four keys are required; a missing or unconvertible value throws JSONException,
            // so mraidExpand is not called and the page gets an error event instead.
            JSONObject json = new JSONObject(properties);
            int width = json.getInt("width");
            int height = json.getInt("height");
            boolean shouldUseCustomClose = json.getBoolean("useCustomClose");
            boolean isModal = json.getBoolean("isModal");
            handler.mraidExpand(width, height, shouldUseCustomClose, isModal, url);

        } catch (JSONException e) {
            sendErrorMessage("Error occured when parsing expandProperties","expand");
        }
    }

    @AdJavascriptInterface
    public void resize(String properties) {
        try {
            JSONObject json = new JSONObject(properties);
            int width = json.getInt("width");
            int height = json.getInt("height");
            String customClosePosition = json.getString("customClosePosition");
            int offsetX = json.getInt("offsetX");
            int offsetY = json.getInt("offsetY");
            boolean allowOffscreen = json.getBoolean("allowOffscreen");
            // The offsets come before customClosePosition here, unlike the order they were read,
            // to match the mraidResize signature.
            handler.mraidResize(width, height, offsetX, offsetY, customClosePosition, allowOffscreen);

        } catch (JSONException e) {
            sendErrorMessage("Error occured when parsing resizeProperties","resize");
        }
    }

    @AdJavascriptInterface
    public void setOrientationProperties(String properties) {
        try {
            JSONObject json = new JSONObject(properties);
            // Both keys are required; a missing one skips the handler and reports an error to the
            // page.
            boolean allowOrientationChange = json.getBoolean("allowOrientationChange");
            String forceOrientation = json.getString("forceOrientation");
            handler.mraidSetOrientationProperties(allowOrientationChange,forceOrientation);

        } catch (JSONException e) {
            sendErrorMessage("Error occured when parsing orientationProperties","setOrientationProperties");
        }
    }

    @AdJavascriptInterface
    public void storePicture(String url) {
        handler.mraidStorePicture(url);
    }

    @AdJavascriptInterface
    public void playVideo(String url) {
        handler.mraidPlayVideo(url);
    }

    @AdJavascriptInterface
    public void createCalendarEvent(String parameters) {
        try {
            JSONObject json = new JSONObject(parameters);
            // Description, summary and location fall back to empty strings, while start and end
            // stay null so their absence can be detected below.
            String description = "";
            if (json.has("description")) {
                description = json.getString("description");
            }
            String summary = "";
            if (json.has("summary")) {
                summary = json.getString("summary");
            }
            String location = "";
            if (json.has("location")) {
                location = json.getString("location");
            }
            String start = null;
            if (json.has("start")) {
                start = json.getString("start");
            }
            String end = null;
            if (json.has("end")) {
                end = json.getString("end");
            }

            // Start is checked first, so when both times are missing only "Missing start time" is
            // reported.
            if (start == null) {
                sendErrorMessage("Missing start time", "createCalendarEvent");
            } else if (end == null) {
                sendErrorMessage("Missing end time", "createCalendarEvent");
            } else {
                handler.mraidCreateCalendarEvent(description, summary,
                        location, start, end);
            }

        } catch (JSONException e) {
            sendErrorMessage("Error occured when parsing calendar event properties", "createCalendarEvent");
        }
    }

    @AdJavascriptInterface
    public void mraidLoaded() {
        super.mraidLoaded();
        handler.mraidLoaded();
    }

    @AdJavascriptInterface
    public void callForMotionEvent(int x, int y) {
        // Builds a synthetic tap at (x, y): a down and an up event with down time, event time and
        // meta state all 0, fed to the WebView in that order.
        final MotionEvent motionDown = MotionEvent.obtain(0, 0,
                MotionEvent.ACTION_DOWN, x, y, 0);
        final MotionEvent motionUp = MotionEvent.obtain(0, 0,
                MotionEvent.ACTION_UP, x, y, 0);
        if(webViewWrapper != null && webViewWrapper.getWebview() != null) {
            webViewWrapper.getWebview().onTouchEvent(motionDown);
            webViewWrapper.getWebview().onTouchEvent(motionUp);
        }
        // Both events are recycled even when no WebView was available, and must not be used
        // afterwards.
        motionDown.recycle();
        motionUp.recycle();
    }

    @AdJavascriptInterface
    public void videoSeek(int pos) {
        handler.adVideoSeek(pos);
    }

    @AdJavascriptInterface
    public float getProgress() {
        return handler.adGetProgress();
    }

    @AdJavascriptInterface
    public int getPlayedPosition() {
        return handler.adGetPlayedPosition();
    }

    @AdJavascriptInterface
    public void pause() {
        handler.adPauseVideo();
    }

    @AdJavascriptInterface
    public void resume() {
        handler.adResumeVideo();
    }

    @AdJavascriptInterface
    public void viewMore(String url) {
        // viewMore is declared on the base handler rather than on Handler above.
        handler.viewMore(url);
    }

    @AdJavascriptInterface
    public void removeRichAd() {
        handler.adRemoveRichAd();
    }

    @AdJavascriptInterface
    public void getUrlsForVids(String[] vids, String cb) {
        handler.adGetUrlsForVids(vids, cb);
    }

    @AdJavascriptInterface
    public void richMediaViewPing() {
        handler.mraidRichMediaViewPing();
    }

    /**
     * The no-argument overload treats the click as a jump, forwarding true.
     */
    @AdJavascriptInterface
    public void richMediaClickPing() {
        handler.mraidRichMediaClickPing(true);
    }

    @AdJavascriptInterface
    public void richMediaClickPing(boolean jump) {
        handler.mraidRichMediaClickPing(jump);
    }

    @AdJavascriptInterface
    public void stageReady() {
        handler.mraidStageReady();
    }

    @AdJavascriptInterface
    public void richMediaArea(String area) {
        try {
            float x;
            float y;
            float w;
            float h;


            // Malformed JSON, or any of the four keys missing, ends in the outer catch, so
            // mraidRichMediaArea is not called.
            JSONObject areaObject = new JSONObject(area);

            // Each coordinate is parsed on its own; an unparseable value becomes 0 while the
            // others are kept, so {"x":"10","y":"abc","w":100,"h":50} forwards (10, 0, 100, 50).
            try {
                x = Float.valueOf(areaObject.getString("x"));
            } catch (NumberFormatException e) {
                x = 0;
            }

            try {
                y = Float.valueOf(areaObject.getString("y"));
            } catch (NumberFormatException e) {
                y = 0;
            }

            try {
                w = Float.valueOf(areaObject.getString("w"));
            } catch (NumberFormatException e) {
                w = 0;
            }

            try {
                h = Float.valueOf(areaObject.getString("h"));
            } catch (NumberFormatException e) {
                h = 0;
            }

            handler.mraidRichMediaArea(x, y, w, h);
        } catch (JSONException exp) {
            sendErrorMessage("Error occured when parsing richMediaAreaProperties","richMediaArea");
        }
    }

    @AdJavascriptInterface
    public void skipAd() {
        handler.mraidSkipAd();
    }

    @AdJavascriptInterface
    public void cancelSplashAdCountdown() {
        handler.mraidCancelSplashAdCountdown();
    }

    @AdJavascriptInterface
    public void adSetRichmediaVideoPlaying(boolean isPlaying) {
        handler.adSetRichmediaVideoPlaying(isPlaying);
    }

}
