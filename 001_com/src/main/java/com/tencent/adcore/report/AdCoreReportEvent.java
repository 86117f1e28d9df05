/*
 * Holds a pending report request: a URL, an optional body, a gzip flag and a failure count. It
 * converts to and from the JSON string that AdCoreReporter uses as its storage key.
 */
package com.tencent.adcore.report;

import android.text.TextUtils;

import com.tencent.adcore.utility.SLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AdCoreReportEvent {
    /**
     * When this is empty, AdCoreReporter sends a plain ping to the url; otherwise it POSTs this
     * body.
     */
    public String body;
    /**
     * Left out of toPersistence; the reporter stores it as the preference value and restores it
     * after fromString.
     */
    public int failedCount;
    public String url;
    /**
     * Used only on the POST path, and written to JSON as 1 or 0.
     */
    public boolean useGzip;

    public AdCoreReportEvent(String url) {
        this(url, 0);
    }

    public AdCoreReportEvent(String url, int failedCount) {
        this.url = url;
        this.failedCount = failedCount;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Returns null for empty input, for JSON without "url", or for any parse failure, which is
     * logged. A "gzip" of 1 sets useGzip; any other integer leaves it false.
     */
    public static AdCoreReportEvent fromString(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(content);
            if (!json.has("url")) {
                return null;
            }
            String string = json.getString("url");
            AdCoreReportEvent adCoreReportEvent = new AdCoreReportEvent(string);
            if (json.has("body")) {
                adCoreReportEvent.body = json.getString("body");
            }
            if (json.has("gzip")) {
                adCoreReportEvent.useGzip = json.getInt("gzip") == 1;
            }
            return adCoreReportEvent;
        } catch (Throwable e) {
            SLog.e(e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * An empty url or body is left out, but gzip is always written. For example, url "u" with no
     * body and useGzip true gives {"url":"u","gzip":1}. Returns "" if building the JSON fails.
     */
    public String toPersistence() {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.url)) {
                json.put("url", this.url);
            }
            if (!TextUtils.isEmpty(this.body)) {
                json.put("body", this.body);
            }
            if (this.useGzip) {
                json.put("gzip", 1);
            } else {
                json.put("gzip", 0);
            }
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
