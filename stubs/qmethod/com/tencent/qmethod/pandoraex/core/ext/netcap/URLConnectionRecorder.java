// Stand-in for QMethod (PandoraEx) network capture's URLConnection recorder
// (com.tencent.qmethod.pandoraex.core.ext.netcap.URLConnectionRecorder): follows one connection's states
// (2 connecting, 4 response read), keeps its request headers and captured body, and reports the request to
// NetworkCaptureHelper once, when the response is first read.
package com.tencent.qmethod.pandoraex.core.ext.netcap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class URLConnectionRecorder implements IStreamCompleteListener {
    public String method = "GET";

    private final String url;
    private int state;
    private Map<String, List<String>> headers;
    private String contentType;
    private byte[] body;
    private boolean reported;

    public URLConnectionRecorder(String url) {
        this.url = url;
    }

    public synchronized void updateState(int newState, HttpURLConnection connection) {
        if (headers == null && newState <= 2) {
            try {
                headers = connection.getRequestProperties();
                contentType = connection.getRequestProperty("Content-Type");
            } catch (IllegalStateException alreadyConnected) {
                // The request headers can no longer be read once connected.
            }
        }
        state = Math.max(state, newState);
        if (state >= 4 && !reported && NetworkCaptureHelper.a()) {
            reported = true;
            String schema = url == null ? null : url.startsWith("https://") ? "HTTPS" : url.startsWith("http://") ? "HTTP" : null;
            if (schema != null) {
                NetworkCaptureHelper.reportRequest(schema, url, headers, body, System.currentTimeMillis(),
                        "URLConnection", contentType, body == null ? -1 : body.length);
            }
        }
    }

    /** The connection's request body stream, wrapped to capture the body when it is captured. */
    public OutputStream wrapOutputStream(HttpURLConnection connection) throws IOException {
        OutputStream out = connection.getOutputStream();
        String type = contentType != null ? contentType : connection.getRequestProperty("Content-Type");
        long length = connection.getRequestProperty("Content-Length") == null ? 0
                : parseLength(connection.getRequestProperty("Content-Length"));
        if (!NetworkCaptureHelper.shouldCaptureBody(method, url, type, length)) {
            return out;
        }
        HttpClientOutputStream wrapped = new HttpClientOutputStream(out);
        wrapped.setListener(this);
        return wrapped;
    }

    public InputStream wrapErrorStream(HttpURLConnection connection) {
        return connection.getErrorStream();
    }

    private static long parseLength(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void onStreamFinished(long sz) {
    }

    @Override
    public synchronized void onContentCaptured(long sz, byte[] bits) {
        body = bits;
    }

    @Override
    public void onStreamFailed(long sz) {
    }

    @Override
    public void onWriteFailed(long sz) {
    }
}
