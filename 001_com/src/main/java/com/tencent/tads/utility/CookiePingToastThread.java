/*
 * Pings a URL that carries encrypted data, then reports the outcome as a short toast posted to the
 * UI thread. On a status from 1 to 399 it clears the ad manager's cache and flushes cookies, then
 * shows the success text. Any other status, or an exception, shows the failure text instead.
 */
package com.tencent.tads.utility;

import android.os.Build;

import com.tencent.adcore.service.AdCookieManager;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;
import com.tencent.tads.manager.TadManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

final class CookiePingToastThread extends Thread {

    CookiePingToastThread(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        SLog.d(tag, "cookiePing run");

        String data = TadUtil.getEncryptDataStr();
        try {
            // As in the other ping threads, '+' becomes %20, and a failed encode keeps the
            // unencoded string.
            data = URLEncoder.encode(data, "UTF-8").replace("+", "%20");
        } catch (Throwable t) {
        }

        HttpURLConnection conn = null;
        boolean result = false;
        try {
            URL u = new URL(url + "&data=" + data);
            SLog.d(tag, "url: " + u);
            conn = (HttpURLConnection) u.openConnection();
            // Unlike the other ping threads, redirect handling is left at the connection's default
            // here.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.connect();
            int code = conn.getResponseCode();
            SLog.d(tag, "cookiePing response:" + code);

            // Exceptions below are swallowed, so result stays false and the failure toast is still
            // shown.
            result = (code > 0 && code < 400);
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        String msg = null;
        if (result) {
            TadManager.getInstance().clearCache();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                AdCookieManager.getInstance().flush();
            }
            msg = "截单成功，请到指定页面刷新后查看广告";
        } else {
            msg = "截单失败，请重新截单或联系漂亮的技术MM";
        }

        // A toast cannot be shown from this worker thread, so the message is handed to the UI
        // thread.
        AdCoreUtils.runOnUiThread(new ToastRunnable(this, msg), 0);
    }

    final String url;
    final private static String tag = "TadUtil";
}
