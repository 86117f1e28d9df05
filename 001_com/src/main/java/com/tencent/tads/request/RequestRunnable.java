/*
 * Performs one AdRequest on an executor thread. It notifies the listener of the start and picks
 * the timeout and retry count from the request's selector. In debug builds it tries a canned
 * response first; otherwise it posts the JSON body through AdHttpUtils. It then reports the
 * outcome to the listener.
 */
package com.tencent.tads.request;

import android.text.TextUtils;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.service.SplashConfig;
import com.tencent.tads.utility.AdHttpUtils;
import com.tencent.tads.utility.TestSplashResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RequestRunnable implements Runnable {

    /**
     * The manager is kept only to reach loadTestResponse for debug responses.
     */
    final RequestManager manager;
    final AdRequest request;

    RequestRunnable(RequestManager manager, AdRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void run() {
        RequestListener2 listener = request.getListener();
        if (listener != null) {
            listener.onStart();
        }
        String url = request.getUrl();
        JSONObject jsonBody = request.getJsonBody();
        // Without a body no network call is made, and the listener sees onStart and then onError.
        if (jsonBody == null) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        String body = jsonBody.toString();
        int maxRetryTimes = request.getMaxRetryTimes();
        // timeout in seconds: 2 selects the splash preload config, 3 the splash cpm config
        double timeoutS = 30;
        if (maxRetryTimes == 2) {
            timeoutS = SplashConfig.getInstance().getSplashPreloadTimeout();
        } else if (maxRetryTimes == 3) {
            timeoutS = SplashConfig.getInstance().getSplashCpmTimeout();
        }
        // Seconds become whole milliseconds, truncated: 30 gives 30000, and a configured 2.5 gives
        // 2500.
        int timeoutMillis = (int) (1000 * timeoutS);
        String response = "";
        // Debug only: canned responses replace the network call. A missing "slot" array falls
        // back to the network call.
        if (SLog.isDebug()) {
            try {
                JSONArray jsonArray = jsonBody.getJSONArray("slot");
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String loid = jsonObject.optString("loid");
                // optString gives an empty string for a missing key, so a missing channel becomes
                // "splash" below.
                String channel = jsonObject.optString("channel");
                if (TextUtils.isEmpty(channel)) {
                    channel = "splash";
                }
                String testResponse;
                // Loid "0" takes the built-in splash test response; other loids, or an empty
                // built-in response, go on to the test-file lookup.
                if (loid != null && loid.equals(String.valueOf(0))) {
                    testResponse = TestSplashResponse.getTestSplashResponse();
                } else {
                    testResponse = "";
                }
                if (TextUtils.isEmpty(testResponse)) {
                    response = manager.loadTestResponse(loid, channel);
                } else {
                    response = testResponse;
                }
            } catch (JSONException e) {
                SLog.d("AdHttpService", e.getMessage());
            }
        }
        // A null or empty response, whether no debug data was found or the build is not debug,
        // leads to the real POST; the retry count is 3 unless the selector is 2 or 3.
        if (TextUtils.isEmpty(response)) {
            int maxRetryTimesInt = 3;
            if (maxRetryTimes == 2) {
                maxRetryTimesInt =
                        SplashConfig.getInstance().getSplashPreloadMaxRetryTimes();
            } else if (maxRetryTimes == 3) {
                maxRetryTimesInt = SplashConfig.getInstance().getSplashCpmMaxRetryTimes();
            }
            SLog.d("AdHttpService", "do http request, timeout: " + timeoutMillis + ", maxRetryTimes: " + maxRetryTimesInt);
            response = AdHttpUtils.postJson(url, body, timeoutMillis, maxRetryTimesInt);
            SLog.d("AdHttpService", "url: " + url);
            SLog.d("AdHttpService", "post json: " + body);
            SLog.d("AdHttpService", "response json: " + response);
        } else {
            SLog.d("AdHttpService", "response json in debug mode: " + response);
        }
        if (listener != null) {
            // Only null counts as failure here: an empty string from postJson is still passed to
            // onSuccess.
            if (response != null) {
                listener.onSuccess(response);
            } else {
                listener.onError();
            }
        }
    }

}
