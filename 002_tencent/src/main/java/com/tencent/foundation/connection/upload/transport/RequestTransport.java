package com.tencent.foundation.connection.upload.transport;

import com.tencent.foundation.connection.upload.FormFile;
import com.tencent.foundation.connection.upload.TransferListener;

import java.util.Hashtable;

/**
 * The transport ConnectionWrapper drives in mode 1: the HTTP transport of connection.http under the
 * names the wrapper calls. Each send runs the request on the calling thread and reports to the
 * listener.
 */
public class RequestTransport extends com.tencent.foundation.connection.http.RequestTransport {

	public RequestTransport(TransferListener listener) {
		super(listener);
	}

	/** Cancels the request (HttpConnection.cancelRequest). */
	public void start() {
		cancel();
	}

	/** Closes the connection after an error status. */
	public void stop() {
		disconnect();
	}

	/** The IP-route tag of the last request; null when it went out without a route. */
	public String getResponse() {
		return getCurrentUrl();
	}

	/** Connect and read timeout of the following requests. */
	public void setTimeout(int ms) {
		timeoutMs = ms;
	}

	public void send(String url, Hashtable<String, String> headers) {
		get2(url, headers);
	}

	public void sendWithParams(String url, Hashtable<String, String> headers, Hashtable<String, String> params) {
		post(url, headers, params);
	}

	public void sendWithBody(String url, Hashtable<String, String> headers, byte[] bytes) {
		postRaw(url, headers, bytes);
	}

	public void sendMultipart(String url, Hashtable<String, String> headers, Hashtable<String, String> params,
			Hashtable<String, FormFile> files) {
		postMultipart(url, headers, params, files);
	}
}
