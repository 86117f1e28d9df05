/*
 * Mutable holder for one HttpClient request's URL, method, headers, body and content metadata,
 * which report passes on to NetworkCaptureHelper.
 */
package com.tencent.qmethod.pandoraex.core.ext.netcap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpClientRecord {
    public String url;
    public String method;
    public byte[] requestBody;
    public Map<String, List<String>> headers;
    public String contentType;
    public long contentLength;

    public HttpClientRecord() {
        url = "";
        method = "GET";
        requestBody = null;
        headers = new HashMap<String, List<String>>();
        contentType = "";
        contentLength = 0;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void report() {
        try {
            String schema = null;
            if (url.startsWith("https://")) {
                schema = "HTTPS";
            } else if (url.startsWith("http://")) {
                schema = "HTTP";
            }
            if (schema != null) {
                NetworkCaptureHelper.reportRequest(schema, url, headers, requestBody, System.currentTimeMillis(), "HttpClient", contentType, contentLength);
            }

        } catch (Exception ignore) {
            // Any exception, including one from a null url, reaches the caller as a
            // RuntimeException.
            throw new RuntimeException(ignore);
        }
    }

}
