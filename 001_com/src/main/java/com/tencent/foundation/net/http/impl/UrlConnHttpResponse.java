/*
 * Presents an HttpURLConnection as a response: status, message, body stream, length and headers
 * are read from the connection when asked for, and closing disconnects it. The connection error
 * code given at construction is returned unchanged by getConnectionCode. Status and message come
 * back null when the connection throws an IOException.
 */
package com.tencent.foundation.net.http.impl;

import com.tencent.foundation.net.http.HttpHeader;
import com.tencent.foundation.net.http.HttpStatus;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UrlConnHttpResponse extends AbstractHttpResponse
{
    private int mConnectionError;

    private HttpURLConnection mConnection;

    private HttpHeader mHeader;


    UrlConnHttpResponse(HttpURLConnection aConnection,int connectionError)
    {
        this.mConnection = aConnection;
        this.mConnectionError = connectionError;
    }

    @Override
    public HttpStatus getStatus()
    {
        HttpStatus result = null;
        try
        {
            result = HttpStatus.getValue(mConnection.getResponseCode());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getStatusMsg()
    {
        String result = null;
        try
        {
             result = mConnection.getResponseMessage();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected InputStream getBodyInternal() throws IOException
    {
        return mConnection.getInputStream();
    }

    @Override
    protected void closeInternal()
    {
        mConnection.disconnect();
    }


    @Override
    public long getContentLength()
    {
        // HttpURLConnection reports -1 here when the length is not known; the int is widened to
        // long.
        return mConnection.getContentLength();
    }

    @Override
    public int getConnectionCode()
    {
        return mConnectionError;
    }


    @Override
    public HttpHeader getHeaders()
    {
        // The header object is created once and reused, so each call copies the fields into it
        // again and overwrites values that have the same name.
        if (mHeader == null)
        {
            mHeader = new HttpHeader();
        }
        Map<String, List<String>> entries = mConnection.getHeaderFields();
        Set<Map.Entry<String, List<String>>> entrySet = entries.entrySet();
        for (Map.Entry<String, List<String>> entry : entrySet)
        {
            // When a header has several values, only the first one is kept.
            mHeader.set(entry.getKey(), entry.getValue().get(0));
        }
        return mHeader;
    }


}
