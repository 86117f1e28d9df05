/*
 * Fetches a Bitmap for a url using static helpers that open an HttpURLConnection, read an
 * InputStream into bytes and set up an HttpsURLConnection, each helper forwarding its arguments to
 * trade.
 */
package com.tencent.portfolio.tradex.safecontainer.imageloader;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

import yaq.trade;

public class QSSCImageRequest {
    public static Bitmap get(String url) {
        return (Bitmap) trade.getobjresult(181, 1, url);
    }

    private static HttpURLConnection getConnection(String urlPath) {
        return (HttpURLConnection) trade.getobjresult(182, 1, urlPath);
    }

    /**
     * Declares IOException, so a read failure reaches the caller as a checked exception.
     */
    private static byte[] inputStream2ByteArray(InputStream is, String name) throws IOException {
        return (byte[]) trade.getobjresult(183, 1, is, name);
    }

    private static void allowAllSSL(HttpsURLConnection connection) throws Exception {
        trade.getVresult(180, 1, connection);
    }
}
