// Stand-in for the RDelivery SDK's HTTP client (com.tencent.rdelivery.dependencyimpl.HttpsURLConnectionNetwork):
// a blocking HttpURLConnection request on the calling thread, and the connection state from ConnectivityManager.
package com.tencent.rdelivery.dependencyimpl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.tencent.raft.standard.net.IRNetwork;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpsURLConnectionNetwork implements IRNetwork {

    private static final int TIMEOUT_MS = 10000;

    private final Context context;

    public HttpsURLConnectionNetwork(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void requestWithMethod(HttpMethod method, String url, Map<String, String> header, Map<String, String> params,
                                  Object body, INetworkResult result) {
        HttpURLConnection conn = null;
        try {
            Uri.Builder uri = Uri.parse(url).buildUpon();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    uri.appendQueryParameter(e.getKey(), e.getValue());
                }
            }
            conn = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(method.name());
            if (header != null) {
                for (Map.Entry<String, String> e : header.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (method == HttpMethod.POST && body != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(String.valueOf(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                result.onFail(new ResultInfo(code, "http status " + code));
                return;
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buf.write(chunk, 0, n);
                }
            }
            result.onSuccess(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            result.onFail(new ResultInfo(ResultInfo.ERROR_CODE_NETWORK, String.valueOf(e.getMessage())));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    public NetworkStatus getNetworkStatus() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkStatus.NO_NETWORK;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkStatus.WIFI;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkStatus.MOBILE : NetworkStatus.UNKNOWN;
    }
}
