/*
 * Opens an HttpURLConnection for the URL held in an HttpParam, turns off automatic redirect
 * following, sets 15-second read and connect timeouts, and wraps the connection in a
 * UrlConnHttpRequest.
 */
package com.tencent.foundation.net.http.impl;

import com.tencent.foundation.net.http.HttpParam;
import com.tencent.foundation.net.http.HttpRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;

public class UrlConnHttpRequestFactory
    implements HttpRequestFactory
{
    /**
     * Holds the connection opened by the latest createHttpRequest call; both timeout setters act
     * on this field, so they work only after that call has run.
     */
    private HttpURLConnection mHttpUrlConnection;


    UrlConnHttpRequestFactory()
    {

    }

    @Override
    public HttpRequest createHttpRequest(
            HttpParam httpParam)
        throws IOException
    {
        mHttpUrlConnection = (HttpURLConnection) URI.create(
                httpParam.mUrl).toURL().openConnection();
        mHttpUrlConnection.setInstanceFollowRedirects(false);
        setReadTimeOut(15000);
        setConnectionTimeOut(15000);
        return new UrlConnHttpRequest(mHttpUrlConnection,httpParam.mUrl);
    }

    public void setReadTimeOut(int milliseconds)
    {
        mHttpUrlConnection.setReadTimeout(milliseconds);
    }

    public void setConnectionTimeOut(
            int milliseconds)
    {
        mHttpUrlConnection.setConnectTimeout(milliseconds);
    }

}
