/*
 * Sends a raw byte payload to a fixed collection endpoint in one HTTP POST. Nothing is sent when
 * the network check fails or there is no data. The response code is only logged, and the stream
 * and connection are released whether or not the write succeeds.
 */
package com.tencent.omgid.utils;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BossHttpConUtils {
    public static void sendToServer(Context context, byte[] data) throws IOException {
        // True only when data is non-null and holds at least one byte; with null or empty data no
        // connection is opened and the method returns quietly.
        boolean isEmptyData = data != null && data.length != 0;
        HttpURLConnection conn = null;
        OutputStream dos = null;
        try {
            if (NetworkUtils.isNetworkAvailable(context) && isEmptyData) {
                conn = (HttpURLConnection) new URL("https://collector.example/kvcollect").openConnection();
                conn.setConnectTimeout(20000);
                conn.setRequestProperty("Content-Encoding", "application/x-www-form-urlencoded");
                conn.setRequestMethod("POST");
                conn.setReadTimeout(30000);
                conn.setUseCaches(false);
                conn.setRequestProperty("Connection", "close");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setInstanceFollowRedirects(true);
                conn.connect();
                dos = conn.getOutputStream();

                dos.write(data);
                dos.flush();

                OmgIdLog.debug("SendError to server ret code = " + conn.getResponseCode());
            }
        } finally {
            OmgHelper.closeQuietly(dos);
            if (conn != null) conn.disconnect();
        }
    }
}
