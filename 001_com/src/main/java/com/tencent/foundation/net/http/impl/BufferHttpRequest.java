/*
 * Buffers a request body in memory, then hands the headers, the parameters and the collected bytes
 * to a subclass's executeInternal in one call. Callers write the body through getBody before
 * calling execute. Subclasses reach the same buffer through getBodyOutputStream. isRequestRunning
 * reports true only while execute is running.
 */
package com.tencent.foundation.net.http.impl;

import com.tencent.foundation.net.http.HttpHeader;
import com.tencent.foundation.net.http.HttpParam;
import com.tencent.foundation.net.http.HttpRequest;
import com.tencent.foundation.net.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Collects the headers and the body written through getBody, then sends them in one go with
 * executeInternal.
 */
abstract class BufferHttpRequest implements HttpRequest {
    private final HttpHeader mHeaders = new HttpHeader();
    private final ByteArrayOutputStream mBodyOutput = new ByteArrayOutputStream(1024);
    /**
     * Volatile so that isRequestRunning called from another thread sees the value set by the
     * executing thread.
     */
    private volatile boolean mRunning = false;

    @Override
    public HttpHeader getHeaders() {
        return mHeaders;
    }

    @Override
    public OutputStream getBody() {
        return mBodyOutput;
    }

    protected OutputStream getBodyOutputStream() {
        return mBodyOutput;
    }

    @Override
    public HttpResponse execute(HttpParam param) throws IOException {
        mRunning = true;
        try {
            // toByteArray copies the bytes written so far, so writes made to the body after this
            // point do not reach this call.
            return executeInternal(mHeaders, param, mBodyOutput.toByteArray());
        } finally {
            // Cleared in finally so that an IOException from executeInternal does not leave the
            // request marked as running.
            mRunning = false;
        }
    }

    @Override
    public boolean isRequestRunning() {
        return mRunning;
    }

    protected abstract HttpResponse executeInternal(HttpHeader headers, HttpParam param, byte[] bodyBytes) throws IOException;
}
