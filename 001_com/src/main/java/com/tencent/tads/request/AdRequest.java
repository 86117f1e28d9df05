/*
 * Holds what one ad POST needs: a target url, a JSON body, a listener and a retry selector, all of
 * which RequestRunnable reads when the request runs.
 */
package com.tencent.tads.request;

import android.text.TextUtils;

import com.tencent.tads.utility.TadUtil;

import org.json.JSONObject;

/**
 * An ad http request
 */
public class AdRequest {
    private JSONObject jsonBody;
    private RequestListener2 listener;
    private String url;
    /**
     * RequestRunnable treats 2 and 3 as selectors for splash config timeouts and retry counts; the
     * default -1, like any other value, gives a 30 second timeout and 3 retries.
     */
    private int maxRetryTimes = -1;
    private String requestId;


    public AdRequest() {
    }

    /**
     * A null or empty id is replaced by a generated UUID; the no-argument constructor leaves
     * requestId null.
     */
    public AdRequest(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            this.requestId = TadUtil.getUUID();
        } else {
            this.requestId = requestId;
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setJsonBody(JSONObject jsonBody) {
        this.jsonBody = jsonBody;
    }

    public RequestListener2 getListener() {
        return listener;
    }

    public void setListener(RequestListener2 listener) {
        this.listener = listener;
    }

    public JSONObject getJsonBody() {
        return jsonBody;
    }

    public int getMaxRetryTimes() {
        return maxRetryTimes;
    }

    public void setMaxRetryTimes(int maxRetryTimes) {
        this.maxRetryTimes = maxRetryTimes;
    }
}
