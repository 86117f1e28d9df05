/*
 * Parses the JSON that describes a middle page into an object with a title, a head, a click URL
 * and two arrays of content item types and values, and fetches that JSON text by URL. The fetch
 * answers through an Android Message. Text already in JSONMAP is sent at once on the calling
 * thread; otherwise a new thread downloads it, caches any non-null result and sends it. Only
 * parseMidPageJson creates objects, since the constructor is private.
 */
package com.tencent.tads.view;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.adcore.utility.AdCoreUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MiddlePageData {

    private MiddlePageData() {
    }

    /**
     * Cache of fetched page text keyed by the MD5 of its URL; entries are never removed, and every
     * access is made while holding the map's own lock.
     */
    static final HashMap<String, String> JSONMAP = new HashMap<String, String>();

    /**
     * Requires the keys title, head, content and client_click_url, and every entry of the content
     * array needs type and content. Any missing key or malformed JSON gives null rather than a
     * partial object. Example: a content array with one entry of type text and content hi yields
     * types {"text"} and contents {"hi"}.
     */
    protected static MiddlePageData parseMidPageJson(String json) {

        MiddlePageData md = null;
        try {
            md = new MiddlePageData();
            JSONObject jo = new JSONObject(json);

            md.title = jo.getString("title");
            md.head = jo.getString("head");
            String content = jo.getString("content");
            JSONArray ja = new JSONArray(content);
            String[] types = new String[ja.length()];
            String[] values = new String[ja.length()];
            // Both arrays are filled at the same index, so they always have equal length, which
            // toString relies on.
            for (int i = 0; i < ja.length(); i++) {
                JSONObject j = ja.getJSONObject(i);
                types[i] = j.getString("type");
                values[i] = j.getString("content");
            }
            md.types = types;
            md.contents = values;
            md.clickUrl = jo.getString("client_click_url");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }


        return md;
    }

    protected String getTitle() {
        return title;
    }

    protected String getHead() {
        return head;
    }

    protected String getClickUrl() {
        return clickUrl;
    }

    protected String[] getContents() {
        return contents;
    }

    protected String[] getTypes() {
        return types;
    }

    private String title;
    private String head;
    private String clickUrl;
    private String[] types;
    private String[] contents;

    /**
     * Sends the message exactly once, unless message is null or url is empty, in which case
     * nothing is sent. The obj is the page text, or null after a failed fetch. Failures are not
     * cached, so the next call tries again, and two calls for the same URL made before either
     * finishes both download it.
     */
    public static final void fetchMiddelPageJson(final Message message, final String url) {
        if (message == null || TextUtils.isEmpty(url))
            return;

        // The cache key is the MD5 of the URL, so equal URLs share one entry.
        final String md5 = AdCoreUtils.toMd5(url);
        final String cached;
        synchronized (JSONMAP) {
            cached = JSONMAP.get(md5);
        }
        if (cached != null) {
            message.obj = cached;
            message.sendToTarget();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String md5 = AdCoreUtils.toMd5(url);
                    final String rep = AdCoreUtils.fetchText(url);
                    if (rep != null) {
                        synchronized (JSONMAP) {
                            JSONMAP.put(md5, rep);
                        }
                    }
                    // Sent from the worker thread; the message's target handler decides which
                    // thread processes it.
                    message.obj = rep;
                    message.sendToTarget();
                }
            }).start();
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MP:[");
        sb.append("title=").append(title);
        sb.append(",head=").append(head);
        sb.append(",click=").append(clickUrl);
        // Items are listed only when both arrays are set, which is the case for every object
        // returned by parseMidPageJson.
        if (types != null && contents != null) {
            sb.append(",array[");
            for (int i = 0; i < types.length; i++) {
                sb.append("<").append(types[i]).append("-")
                        .append(contents[i]).append(">");
            }
            sb.append("]");
        }
        sb.append("]");
        return sb.toString();
    }

}
