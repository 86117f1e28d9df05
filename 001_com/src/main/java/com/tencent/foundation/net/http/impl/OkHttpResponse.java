package com.tencent.foundation.net.http.impl;

import com.tencent.foundation.net.http.HttpHeader;
import com.tencent.foundation.net.http.HttpStatus;

import java.io.InputStream;
import java.util.Iterator;

import okhttp3.Response;

/**
 * Wraps an OkHttp response together with the connection error code recorded while the request body
 * was built.
 */
public class OkHttpResponse extends AbstractHttpResponse{

    private int                   mConnectionError;
    private Response              mResponse;
    private HttpHeader            mHeaders;

    OkHttpResponse(Response response, int connErr) {
        mResponse = response;
        mConnectionError = connErr;
    }

    @Override
    protected InputStream getBodyInternal() {
        return mResponse.a_9().a();
    }

    @Override
    protected void closeInternal() {
        mResponse.a_9().close();
    }

    @Override
    public HttpStatus getStatus() {
        return HttpStatus.getValue(mResponse.a_3());
    }


    @Override
    public String getStatusMsg() {
        return mResponse.a_6();
    }

    @Override
    public long getContentLength() {
        return mResponse.a_9().a_6();
    }

    @Override
    public int getConnectionCode() {
        return mConnectionError;
    }

    @Override
    public HttpHeader getHeaders() {
        // The header object is created once and reused; every call copies all response headers
        // into it again, replacing values stored under the same names.
        if(mHeaders == null) {
            mHeaders = new HttpHeader();
        }

        Iterator<String> headerIter =  mResponse.a_8().a_3().iterator();
        while (headerIter.hasNext()) {
            String headkey = headerIter.next();

            mHeaders.set(headkey, mResponse.a_8().a(headkey));
        }

        return mHeaders;
    }
}
