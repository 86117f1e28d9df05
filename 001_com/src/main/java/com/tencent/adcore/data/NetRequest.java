/*
 * Describes one network request: a URL fixed at construction plus an optional body, headers and
 * transfer settings.
 */
package com.tencent.adcore.data;

import java.util.Map;

public class NetRequest {

    private String url;
    private String content;
    private int timeout;
    private String contentType;
    private boolean cacheable;
    private boolean autoRedirect;
    /**
     * Stored by reference in setHeaders, so later changes to the caller's map show through
     * getHeaders.
     */
    private Map<String, String> headers;

    /**
     * The URL has no setter, so it stays exactly as passed here, including a null.
     */
    public NetRequest(String mUrl) {
        this.url = mUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public boolean isAutoRedirect() {
        return autoRedirect;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getContentType() {
        return contentType;
    }
}
