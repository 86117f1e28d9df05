/*
 * Hands out OkHttpRequest objects that share one OkHttpClient, whose connect, read and write
 * timeouts can be changed through the setters.
 */
package com.tencent.foundation.net.http.impl;

import com.tencent.foundation.net.http.HttpParam;
import com.tencent.foundation.net.http.HttpRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpRequestFactory implements HttpRequestFactory {

    private OkHttpClient mOkHttpClient;

    OkHttpRequestFactory() {
        this(new OkHttpClient());
    }

    public OkHttpRequestFactory(OkHttpClient client) {
        mOkHttpClient = client;
        // All three timeouts start from DEFAULT_CONNECTION_TIMEOUT, which is 15 000 ms.
        setReadTimeOut(HttpConnectionConstant.DEFAULT_CONNECTION_TIMEOUT);
        setConnectionTimeOut(HttpConnectionConstant.DEFAULT_CONNECTION_TIMEOUT);
        setWriteTimeOut(HttpConnectionConstant.DEFAULT_CONNECTION_TIMEOUT);
    }
    
    /**
     * Timeouts start at the 15 second default set at construction and keep any values set
     * through the setters.
     */
    @Override
    public HttpRequest createHttpRequest(HttpParam param) {
        // Only the URL of param is used here; the method, headers and body are applied when the
        // request executes.
        return new OkHttpRequest(mOkHttpClient, param.mUrl);
    }

    public void setConnectionTimeOut(int connectionTimeOut) {
        // Each setter builds a new client from the current one, so requests created earlier keep
        // the old timeouts and only later ones see the change.
        mOkHttpClient = mOkHttpClient.newBuilder()
                .connectTimeout(connectionTimeOut, TimeUnit.MILLISECONDS)
                .build();
    }

    public void setReadTimeOut(int readTimeOut) {
        mOkHttpClient = mOkHttpClient.newBuilder()
                .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                .build();
    }

    public void setWriteTimeOut(int writeTimeOut) {
        mOkHttpClient = mOkHttpClient.newBuilder()
                .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
                .build();

    }
}
