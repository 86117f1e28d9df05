/*
 * Builds an HTTP request from each asynchronous request description through an OkHttp-backed
 * factory and runs it on a fixed pool of four threads. At most four requests run at once and the
 * others wait in the pool's queue. While a request is scheduled, mRunningRequests maps it to the
 * built request, and finish removes that entry. A request the factory cannot build is never
 * queued: its callback, if one is set, gets onRequestFailed with the bad-URL error.
 */
package com.tencent.foundation.net.http.service;

import com.tencent.foundation.net.http.HttpRequest;
import com.tencent.foundation.net.http.impl.HttpConnectionConstant;
import com.tencent.foundation.net.http.impl.HttpRequestFactory;
import com.tencent.foundation.net.http.impl.OkHttpRequestFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Runs each added request on a small pool of worker threads: the request is made by the OkHttp
 * factory and sent by a TPHttpRunnable, which calls finish when it is done.
 */
public class TPHttpRequestSchedule {
    private static final int THREAD_COUNT = 4;

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(THREAD_COUNT);
    private final HttpRequestFactory mRequestFactory = new OkHttpRequestFactory(new OkHttpClient());
    /**
     * Keyed by the request object's equals and hashCode, so adding the same request twice replaces
     * its entry.
     */
    private final Map<TPAsyncHttpRequest, HttpRequest> mRunningRequests = new HashMap<>();

    public void addHttpRequest(TPAsyncHttpRequest request) {
        HttpRequest httpRequest;
        try {
            httpRequest = mRequestFactory.createHttpRequest(request.getHttpParam());
        } catch (IOException | RuntimeException e) {
            if (request.getHttpCallback() != null) {
                request.getHttpCallback().onRequestFailed(request, HttpConnectionConstant.EErrorBadRequestUrl);
            }
            return;
        }
        // addHttpRequest and finish both lock the map, because HashMap is not thread-safe and the
        // two calls may come from different threads.
        synchronized (mRunningRequests) {
            mRunningRequests.put(request, httpRequest);
        }
        mExecutor.execute(new TPHttpRunnable(httpRequest, request, this));
    }

    void finish(TPAsyncHttpRequest request) {
        synchronized (mRunningRequests) {
            mRunningRequests.remove(request);
        }
    }
}
