// Stand-in for the X5 WebView SDK (com.tencent.smtt): hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponse {
    private String mimeType;
    private String encoding;
    private InputStream data;
    private int statusCode = 200;
    private String reasonPhrase = "OK";
    private Map<String, String> responseHeaders;

    public WebResourceResponse() {
    }

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public WebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> responseHeaders, InputStream data) {
        this(mimeType, encoding, data);
        setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
        this.responseHeaders = responseHeaders;
    }

    public String getMimeType() { return mimeType; }

    public void setMimeType(String mimeType) { this.mimeType = mimeType; }

    public String getEncoding() { return encoding; }

    public void setEncoding(String encoding) { this.encoding = encoding; }

    public InputStream getData() { return data; }

    public void setData(InputStream data) { this.data = data; }

    public int getStatusCode() { return statusCode; }

    public String getReasonPhrase() { return reasonPhrase; }

    public void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    public Map<String, String> getResponseHeaders() { return responseHeaders; }

    public void setResponseHeaders(Map<String, String> headers) { this.responseHeaders = headers; }

    /** The platform form of this response, for the system WebView. */
    public android.webkit.WebResourceResponse toSystem() {
        android.webkit.WebResourceResponse r = new android.webkit.WebResourceResponse(mimeType, encoding, data);
        // The platform setter throws on a null or empty phrase, so with such a phrase statusCode
        // is not passed on. A code the platform rejects, such as 302, still throws here.
        if (reasonPhrase != null && reasonPhrase.length() > 0) r.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
        if (responseHeaders != null) r.setResponseHeaders(responseHeaders);
        return r;
    }
}
