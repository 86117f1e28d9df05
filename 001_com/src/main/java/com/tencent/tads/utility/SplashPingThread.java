/*
 * Runs a background ping that sends URL-encoded user data to a splash URL. A status from 1 to 399
 * counts as success, and on success with a non-null context the cookie store is flushed. No UI or
 * navigation follows, and failures are only logged.
 */
package com.tencent.tads.utility;

import android.content.Context;
import android.os.Build;

import com.tencent.adcore.service.AdCookieManager;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class SplashPingThread extends Thread {
    SplashPingThread(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void run() {
        SLog.d("TadUtil", "splashPing run");

        String data = AdCoreUtils.getUserData(null);
        try {
            // On encoding failure the error is logged and the unencoded data is sent as is.
            data = URLEncoder.encode(data, "UTF-8").replace("+", "%20");
        } catch (Throwable t) {
            SLog.e("TadUtil", "splashPing data error.", t);
        }

        HttpURLConnection conn = null;
        boolean result = false;
        try {
            // url is expected to already hold a query string, since data is joined with '&'.
            URL u = new URL(url + "&data=" + data);
            SLog.d("TadUtil", "splashPing, url: " + u);
            conn = (HttpURLConnection) u.openConnection();
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.connect();
            int code = conn.getResponseCode();
            SLog.d("TadUtil", "splashPing response:" + code);
            result = (code > 0 && code < 400);
        } catch (Exception e) {
            SLog.e("TadUtil", "splashPing error.", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        // A null context suppresses the flush even when the ping succeeded.
        if (result && context != null) {
            SLog.d("TadUtil", "splashPing success!");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                AdCookieManager.getInstance().flush();
            }
        }
    }

    final String url;
    final Context context;
}
