/*
 * Picks a transport once, in the constructor, from FoundationConfig.mode. With mode 1 a
 * RequestTransport is built around the listener. With 0 or any other value nothing is built, every
 * method does nothing, and getResponse falls back to an empty string. The mode must not change
 * after construction, because the mode-1 branches assume the transport was built.
 */
package com.tencent.foundation.connection;

import com.tencent.foundation.FoundationConfig;
import com.tencent.foundation.connection.http.RequestTransport;
import com.tencent.foundation.connection.upload.FormFile;
import com.tencent.foundation.connection.upload.TransferListener;

import java.util.Hashtable;

//! ConnectionWrapper forwards each call to a RequestTransport when FoundationConfig.mode is 1

public class ConnectionWrapper
{
	/**
	 * Stays null unless mode was 1 when the constructor ran; the mode-1 branches below use it
	 * without a null check.
	 */
	private RequestTransport transport = null;
	
	public ConnectionWrapper(final TransferListener listener)
	{
		if(FoundationConfig.mode == 0)
		{
		}
		else if(FoundationConfig.mode == 1)
		{
			// The listener is handed over only here, and the send methods below return nothing
			// themselves.
			transport = new RequestTransport(listener);		
		}		
	}
	
	public void start()
	{
		if(FoundationConfig.mode == 0)
		{
		}
		else if(FoundationConfig.mode == 1)
		{
			transport.cancel();	
		}		
	}
	
	public void stop()
	{
		if(FoundationConfig.mode == 0)
		{
		}
		else if(FoundationConfig.mode == 1)
		{
			transport.disconnect();	
		}	
	}
	
	public String getResponse()
	{
		if(FoundationConfig.mode == 0)
		{
		}
		else if(FoundationConfig.mode == 1)
		{
			return transport.getCurrentUrl();
		}
		// Reached for mode 0 and for any mode other than 1, so callers get an empty string rather
		// than null.
		return "";
	}
	
	/**
	 * ms is passed on unchanged; nothing here checks its range, so zero or negative values reach
	 * the transport as given.
	 */
	public void setTimeout(final int ms)
	{
		if(FoundationConfig.mode == 0)
		{
		}
		else if(FoundationConfig.mode == 1)
		{
			transport.setTimeout(ms);
		}		
	}
	
	public void send(final String url, final Hashtable<String, String> headers)
	{
		if(FoundationConfig.mode == 0)
		{

		}
		else if(FoundationConfig.mode == 1)
		{
			transport.get2(url, headers);
		}
	}
	
	/**
	 * The send variants differ only in what goes with the url and headers: a params table here,
	 * raw bytes or params plus files below, each mapped to a matching transport method.
	 */
	public void sendWithParams(final String url, final Hashtable<String, String> headers, 
			final Hashtable<String, String> params)
	{
		if(FoundationConfig.mode == 0)
		{
		}
		else if(FoundationConfig.mode == 1)
		{
			transport.post(url, headers, params);
		}
	}
	
	public void sendWithBody(final String url, final Hashtable<String, String> headers, 
			final byte[] bytes)
	{
		if(FoundationConfig.mode == 0)
		{
		}
		else if(FoundationConfig.mode == 1)
		{
			transport.postRaw(url, headers, bytes);
		}
	}
	
	public void sendMultipart(final String url, final Hashtable<String, String> headers, 
			final Hashtable<String, String> params, final Hashtable<String, FormFile> files)
	{
		if(FoundationConfig.mode == 0)
		{
		}
		else if(FoundationConfig.mode == 1)
		{
			transport.postMultipart(url, headers, params, files);
		}
	}	

}
