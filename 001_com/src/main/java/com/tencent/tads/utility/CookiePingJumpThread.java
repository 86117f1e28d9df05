/*
 * Runs a background ping that sends user data to a URL and, if the ping succeeds, opens a deep
 * link through the supplied intent. The user data is URL-encoded and appended as a data parameter,
 * and any status from 1 to 399 counts as success. On success with a non-null context, the cookie
 * manager is flushed and a link is built from the vid or cid query parameter of uri. The
 * connection is disconnected before the jump step runs, and nothing is started when the request
 * fails.
 */
package com.tencent.tads.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.adcore.service.AdCookieManager;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

final class CookiePingJumpThread extends Thread {
    CookiePingJumpThread(String url, Context context, Uri uri, Intent intent) {
        this.url = url;
        this.context = context;
        this.uri = uri;
        this.intent = intent;
    }

    @Override
    public void run() {
        SLog.d("TadUtil", "cookiePing run");

        String data = AdCoreUtils.getUserData(null);
        try {
            // Encoding turns spaces into '+', so they are rewritten as %20; if encoding throws,
            // the raw data is kept and still appended.
            data = URLEncoder.encode(data, "UTF-8").replace("+", "%20");
        } catch (Throwable t) {
        }

        HttpURLConnection conn = null;
        boolean result = false;
        try {
            // url must already carry a query string, because data is joined with '&' rather than
            // '?'; a url ending in ?a=1 becomes ?a=1&data=<encoded>.
            URL u = new URL(url + "&data=" + data);
            SLog.d("TadUtil", "url: " + u);
            conn = (HttpURLConnection) u.openConnection();
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.connect();
            int code = conn.getResponseCode();
            SLog.d("TadUtil", "cookiePing response:" + code);

            // With redirects followed, a 302 resolves to the final page's status; codes of 400 or
            // more, or -1 for an unparseable response, leave result false.
            result = (code > 0 && code < 400);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        if (result && context != null) {
            SLog.d("TadUtil", "cookiePing run finish!");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                // Flushing persists any cookies set by the response before the target activity is
                // launched.
                AdCookieManager.getInstance().flush();
            }

            // Jump to the video page if a vid is given, otherwise to the cover page
            String vid = this.uri.getQueryParameter("vid");
            SLog.d("TadUtil", "jump: " + this.uri + "--" + vid);
            // If both vid and cid are empty or absent, the ping still counts as done but no
            // activity is started.
            if (!TextUtils.isEmpty(vid)) {
                intent.setData(Uri.parse("tenvideo2://?action=5&video_id=" + vid));
                context.startActivity(intent);
            } else {
                String cid = uri.getQueryParameter("cid");
                if (!TextUtils.isEmpty(cid)) {
                    intent.setData(Uri.parse("tenvideo2://?action=1&cover_id=" + cid + "&notice=1"));
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * All four are fixed at construction; intent itself is modified in place by setData before
     * startActivity.
     */
    final String url;
    final Context context;
    final Intent intent;
    final Uri uri;
}
