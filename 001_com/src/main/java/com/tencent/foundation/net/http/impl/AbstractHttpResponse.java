package com.tencent.foundation.net.http.impl;

import com.tencent.foundation.net.http.HttpResponse;

import java.io.IOException;
import java.io.InputStream;

/**
 * The body stream is opened once and handed out again on later calls; close closes it.
 */
abstract class AbstractHttpResponse implements HttpResponse {
    private InputStream mBody;
    private boolean mClosed = false;

    @Override
    public InputStream getBody() throws IOException {
        if (mBody == null) {
            mBody = getBodyInternal();
        }
        return mBody;
    }

    @Override
    public void close() {
        if (!mClosed) {
            mClosed = true;
            closeInternal();
        }
    }

    protected abstract InputStream getBodyInternal() throws IOException;

    protected abstract void closeInternal();
}
