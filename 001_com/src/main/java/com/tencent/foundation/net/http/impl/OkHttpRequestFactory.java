package com.tencent.foundation.net.http.impl;

import com.tencent.foundation.net.http.HttpParam;
import com.tencent.foundation.net.http.HttpRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Each setter builds a new client and replaces the field, so requests created earlier keep the
 * client they were given.
 */
public class OkHttpRequestFactory implements HttpRequestFactory {

    private OkHttpClient mOkHttpClient;

    OkHttpRequestFactory() {
        mOkHttpClient = new OkHttpClient();
    }

    public OkHttpRequestFactory(OkHttpClient client) {
        mOkHttpClient = client;
    }
    
    /**
     * Timeouts are reset to the 15 second default before every request, replacing any values set
     * through the setters.
     */
    @Override
    public HttpRequest createHttpRequest(HttpParam param) {
        setReadTimeOut(HttpConnectionConstant.DEFAULT_CONNECTION_TIMEOUT);
        setConnectionTimeOut(HttpConnectionConstant.DEFAULT_CONNECTION_TIMEOUT);
        setWriteTimeOut(HttpConnectionConstant.DEFAULT_CONNECTION_TIMEOUT);

        return new OkHttpRequest(mOkHttpClient, param.mUrl);
    }

    /**
     * The value is in milliseconds.
     */
    public void setConnectionTimeOut(int connectionTimeOut) {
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
