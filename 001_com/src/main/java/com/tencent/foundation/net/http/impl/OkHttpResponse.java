/*
 * Adapts an OkHttp Response to this package's HttpResponse and carries along the connection code
 * the request recorded while building its body.
 */
package com.tencent.foundation.net.http.impl;

import com.tencent.foundation.net.http.HttpHeader;
import com.tencent.foundation.net.http.HttpStatus;

import java.io.InputStream;
import java.util.Iterator;

import okhttp3.Response;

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
        // The OkHttp body stream can be read only once, and closeInternal closes that same body.
        return mResponse.body().byteStream();
    }

    @Override
    protected void closeInternal() {
        mResponse.body().close();
    }

    @Override
    public HttpStatus getStatus() {
        return HttpStatus.getValue(mResponse.code());
    }


    @Override
    public String getStatusMsg() {
        return mResponse.message();
    }

    @Override
    public long getContentLength() {
        // contentLength is -1 when the length is unknown.
        return mResponse.body().contentLength();
    }

    @Override
    public int getConnectionCode() {
        return mConnectionError;
    }

    @Override
    public HttpHeader getHeaders() {
        // The header object is created once and refilled from the response on every call.
        if(mHeaders == null) {
            mHeaders = new HttpHeader();
        }

        Iterator<String> headerIter =  mResponse.headers().names().iterator();
        while (headerIter.hasNext()) {
            String headkey = headerIter.next();

            // Headers.get returns the last value of a repeated header, so earlier values of that
            // name are not copied.
            mHeaders.set(headkey, mResponse.headers().get(headkey));
        }

        return mHeaders;
    }
}
