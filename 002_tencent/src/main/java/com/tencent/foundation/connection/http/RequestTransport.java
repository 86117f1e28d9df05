/*
 * Sends one HTTP GET or POST at a time over HttpURLConnection and reports the outcome through a
 * TransferListener. The public entry points pack their arguments into a RequestData and call
 * execute, which runs synchronously on the caller's thread. execute rewrites the host and may swap
 * the URL for an HttpDNS IP route. It adds Host, Cookie and Referer headers and writes any POST
 * body, then hands the status, first-value headers and body stream to the listener. The cancelled
 * flag and the connection field are shared with cancel, so another thread can stop a running
 * request. Failures set a negative status that reaches onProgress after the connection is closed
 * and stats are reported.
 */
package com.tencent.foundation.connection.http;

import android.text.TextUtils;

import com.tencent.foundation.FoundationConfig;
import com.tencent.foundation.FrameworkHolder;
import com.tencent.foundation.connection.CookieStore;
import com.tencent.foundation.connection.HostRuleRewriter;
import com.tencent.foundation.connection.LogWriter;
import com.tencent.foundation.connection.MultipartWriter;
import com.tencent.foundation.connection.httpdns.TPIPRouter;
import com.tencent.foundation.connection.upload.FormFile;
import com.tencent.foundation.connection.upload.TransferListener;
import com.tencent.foundation.utility.Logger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class RequestTransport {
	private TransferListener listener = null;
	protected String currentUrl = null;
	/**
	 * Set while execute runs; a second call during that time is dropped with no listener callback,
	 * yet the public entry point still returns true.
	 */
	private boolean busy = false;
	/**
	 * Volatile so a cancel from another thread is seen by the checks placed between execute's
	 * steps.
	 */
	private volatile boolean cancelled = false;
	private HttpURLConnection connection = null;
	/**
	 * Set to 0 when execute starts and left at 0 on success or cancellation; -2 means a bad URL,
	 * -8 an I/O failure and -9 any other Exception or an AssertionError.
	 */
	private int status = -11;
	/**
	 * Not reset per request, so if a request fails before a response, stat reporting receives the
	 * previous request's code.
	 */
	private String statusCode = "200";

	/**
	 * Stat timing marks: first byte minus start is the wait for the status line and headers, and
	 * end minus first byte is the time the listener spent on the body.
	 */
	private long startTime = 0;
	private long firstByteTime = 0;
	private long endTime = 0;

	private int networkType = 0;
	/**
	 * Applied to both the connect and the read timeout; the default is 15 seconds.
	 */
	private int timeoutMs = 15000;

	static {
		// This is process-wide and affects every HttpURLConnection in the app, not just this
		// class. Redirects reach the listener as 3xx statuses, and their bodies are read from the
		// input stream.
		HttpURLConnection.setFollowRedirects(false);
	}

	public RequestTransport(TransferListener listener) {
		this.listener = listener;
	}

	/**
	 * The flag makes execute stop at its next check, and disconnecting the live connection lets a
	 * blocked connect or read end early. The field is copied to a local so the null check and the
	 * disconnect act on the same object even if execute clears it in between.
	 */
	public void cancel() {
		cancelled = true;
		HttpURLConnection current = connection;
		if (current != null) {
			current.disconnect();
		}
	}

	/**
	 * Unlike cancel, this leaves the cancelled flag untouched.
	 */
	public void disconnect() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}

	/**
	 * Holds the router tag of the HttpDNS route used by the latest request, or null when that URL
	 * had no route; it is not the fetched URL.
	 */
	public String getCurrentUrl() {
		return currentUrl;
	}

	/** Connect and read timeout of the following requests. */
	public void setTimeout(int ms) {
		timeoutMs = ms;
	}

	/**
	 * Only passed on to stat reporting.
	 */
	public void setNetworkType(int networkType) {
		this.networkType = networkType;
	}

	/**
	 * Returns false only for a null or empty URL; true means execute ran, and success or failure
	 * is reported through the listener rather than this value.
	 */
	public boolean get2(String url, Hashtable<String, String> headers) {
		if (!TextUtils.isEmpty(url)) {
			RequestData request = new RequestData();
			request.usesDefaultConfig = FoundationConfig.defaultConfig;
			request.method = 0;
			request.url = url;
			request.headers = headers;
			execute(request);
			return true;
		} else {
			return false;
		}
	}

	public boolean post(String url, Hashtable<String, String> headers,
			Hashtable<String, String> formFields) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		RequestData request = new RequestData();
		request.usesDefaultConfig = FoundationConfig.defaultConfig;
		request.method = 1;
		request.url = url;
		request.headers = headers;
		request.formFields = formFields;
		execute(request);
		return true;
	}

	/**
	 * A null body or one over 8388608 bytes (8 MiB) is refused before any connection is made. With
	 * no form fields or files the bytes are written as is, and no Content-Type is set here, so
	 * callers supply one in headers.
	 */
	public boolean postRaw(String url, Hashtable<String, String> headers,
			byte[] bodyBytes) {
		if (TextUtils.isEmpty(url) || bodyBytes == null
				|| bodyBytes.length > 8388608)
			return false;
		RequestData request = new RequestData();
		request.usesDefaultConfig = FoundationConfig.defaultConfig;
		request.method = 1;
		request.url = url;
		request.headers = headers;
		request.body = bodyBytes;
		execute(request);
		return true;
	}

	/**
	 * execute picks the encoding from the files: if every FormFile has base64 equal to 1 the body
	 * is url-encoded, otherwise it is multipart.
	 */
	public boolean postMultipart(String url,
			Hashtable<String, String> headers,
			Hashtable<String, String> formFields,
			Hashtable<String, FormFile> files) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		RequestData request = new RequestData();
		request.usesDefaultConfig = FoundationConfig.defaultConfig;
		request.method = 1;
		request.url = url;
		request.headers = headers;
		request.formFields = formFields;
		request.files = files;
		execute(request);
		return true;
	}

	private String extractHost(String url) {
		int offset = 0;
		if (url.startsWith("http://")) {
			offset = 7;
		} else if (url.startsWith("https://")) {
			offset = 8;
		} else {
			return "";
		}

		int slashPos = url.indexOf("/", offset);
		if (slashPos <= offset || offset <= 0) {
			return "";
		}
		return url.substring(offset, slashPos);
	}

	private void execute(RequestData request) {
		Hashtable<String, String> headers;
		BufferedInputStream stream;
		String cookie;

		if (busy) {
			return;
		}

		// The caller's table is filled in place with Host, Cookie and Referer, so a reused table
		// carries them into later requests.
		if (request.headers == null) {
			request.headers = new Hashtable<String, String>();
		}

		// Created before the try so the finally block can always pass it to stat reporting; it
		// stays empty if the request fails early.
		headers = new Hashtable<String, String>();

		try {
			busy = true;
			cancelled = false;
			status = 0;

			String serverUrl = request.url;

			serverUrl = HostRuleRewriter.rewriteHost(serverUrl);
			if (LogWriter.getInstance().isEnabled()) {
				LogWriter.getInstance().log("url map : " + request.url + " => " + serverUrl);
			}

			// With a route, the IP URL is fetched, while the original host is used for the Host
			// header and the cookie store.
			TPIPRouter.IPRouterPair ipRoute = TPIPRouter.INSTANCE.getHttpDNSValue(serverUrl);

			if (ipRoute != null) {
				Logger.debugTagged("HttpDNS", "ORIGIN: " + serverUrl);
				serverUrl = ipRoute.ipUrl;
				Logger.debugTagged("HttpDNS", "ROUTER: " + serverUrl);
				currentUrl = ipRoute.thisRouterTag;
			} else {
				Logger.debugTagged("HttpDNS", "NOT SUPPORT DNS: " + extractHost(serverUrl));
				currentUrl = null;
			}

			if (LogWriter.getInstance().isEnabled()) {
				LogWriter.getInstance().log("after ip router : " + serverUrl);
			}

			if (ipRoute != null) {
				request.headers.put("Host", ipRoute.host);
			}

			// attach the stored cookie for this host
			if (request.headers.get("Cookie") == null) {
				int offset = serverUrl.indexOf("://") + 3;
				int endPos = serverUrl.indexOf("/", offset + 1);

				if (endPos > offset && offset > 3) {
					cookie = CookieStore.getCookieHeader(ipRoute != null ? ipRoute.host : serverUrl.substring(offset, endPos));
					if (cookie != null) {
						request.headers.put("Cookie", cookie);
					}
				}
			}

			if (FoundationConfig.referer != null && FoundationConfig.referer.length() > 0) {
				request.headers.put("Referer", FoundationConfig.referer);
			}

			if (LogWriter.getInstance().isEnabled()) {
				LogWriter.getInstance().log("get url:" + serverUrl);
			}
			URL url = new URL(serverUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(timeoutMs);
			connection.setReadTimeout(timeoutMs);
			connection.setInstanceFollowRedirects(false);

			// Checked after the connection object is opened but before it connects, so a cancel
			// during setup sends nothing.
			if (cancelled) {
				return;
			}

			if (connection instanceof HttpsURLConnection) {
				HttpsURLConnection secureConnection = (HttpsURLConnection) connection;
				if (!FoundationConfig.skipSslFactory) {
					secureConnection.setSSLSocketFactory(
							(SSLSocketFactory) SSLSocketFactory.getDefault());
				}
			}

			// The method and output flag must be set before connect; GET keeps the connection's
			// default method.
			if (request.method == 1) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
			}

			if (request.headers != null && request.headers.size() > 0) {
				for (String key : request.headers.keySet()) {
					if (key != null) {
						connection.setRequestProperty(key, request.headers.get(key));
						if (LogWriter.getInstance().isEnabled()) {
							LogWriter.getInstance().log("get header:\n" + key + "=" + request.headers.get(key));
						}
					}
				}
			}

			if (request.method == 1) {
				String contentType = null;
				// -1: raw body, 0: form fields only, 1: all files base64, 2: multipart
				int formType = -1;

				if (request.formFields != null && request.formFields.size() > 0) {
					formType = 0;
				}
				// Files decide the type even when form fields exist. For example, with two files
				// of which one has base64 1, the count 1 differs from size 2, so multipart is
				// chosen and the fields are written inside it.
				if (request.files != null && request.files.size() > 0) {
					int base64Count = 0;
					for (String key : request.files.keySet()) {
						if (request.files.get(key).base64 == 1) {
							base64Count++;
						}
					}
					if (base64Count == request.files.size()) {
						formType = 1;
					} else {
						formType = 2;
					}
				}

				switch (formType) {
					case 1:
						contentType = "application/x-www-form-urlencoded";
						connection.setRequestProperty("Content-Type", contentType);
						if (LogWriter.getInstance().isEnabled()) {
							LogWriter.getInstance().log(
									"\n get header: Content-Type = " + contentType);
						}
						break;
					case 2:
						contentType = "multipart/form-data; boundary=------ANDROID-MULTIPART-DATA------";
						connection.setRequestProperty("Content-Type", contentType);
						if (LogWriter.getInstance().isEnabled()) {
							LogWriter.getInstance().log(
									"\n get header: Content-Type = " + contentType);
						}
						break;
				}
				// Every request header, including Content-Type, must already be set here; the
				// output stream is opened only after connecting.
				connection.connect();

				OutputStream output = connection.getOutputStream();
				switch (formType) {
					case -1:
						if (request.body != null) {
							output.write(request.body);
						}
						break;
					case 2:
						MultipartWriter.writeMultipart(output, request.formFields, request.files);
						break;
					case 0:
						MultipartWriter.writeUrlEncoded(output, request.formFields);
						break;
					case 1:
						MultipartWriter.writeUrlEncodedWithFiles(output, request.formFields, request.files);
						break;
				}

				output.flush();
				output.close();
			}

			// Timing starts after the body is sent, so upload time is not counted. All three marks
			// start equal, so a failure before the next mark reports zero durations.
			if (FoundationConfig.statsEnabled) {
				startTime = System.currentTimeMillis();
				firstByteTime = startTime;
				endTime = startTime;
			}

			int httpStatus = connection.getResponseCode();
			statusCode = String.valueOf(httpStatus);

			if (LogWriter.getInstance().isEnabled()) {
				LogWriter.getInstance().log("Http Status Code : " + statusCode);
			}

			if (cancelled) {
				return;
			}

			if (listener != null) {
				listener.onError(httpStatus);
			}

			// Only the first value of each header is kept, so with several Set-Cookie headers only
			// the first is stored. The null key, which HttpURLConnection uses for the status line,
			// is skipped.
			Map<String, List<String>> headerFields = connection.getHeaderFields();
			for (String key : headerFields.keySet()) {
				if (key != null) {
					headers.put(key, headerFields.get(key).get(0));
				}
			}

			cookie = headers.get("Set-Cookie");
			if (cookie != null && serverUrl != null) {
				int offset = serverUrl.indexOf("://") + 3;
				int endPos = serverUrl.indexOf("/", offset + 1);
				if (endPos > offset) {
					CookieStore.setCookie(ipRoute != null ? ipRoute.host : serverUrl.substring(offset, endPos), cookie);
				}
			}

			if (FoundationConfig.statsEnabled) {
				firstByteTime = System.currentTimeMillis();
			}

			if (cancelled) {
				return;
			}

			if (listener != null) {
				listener.onHeaders(headers);
			}

			// Statuses of 400 and above are read from the error stream instead.
			if (httpStatus < 400) {
				stream = new BufferedInputStream(connection.getInputStream());
			} else {
				stream = new BufferedInputStream(connection.getErrorStream());
			}

			if (cancelled) {
				return;
			}

			// The stream is usable only inside onStream, because the finally block disconnects the
			// connection once execute returns.
			if (listener != null) {
				listener.onStream(stream);
			}

			if (cancelled) {
				return;
			}

			endTime = System.currentTimeMillis();

			if (listener != null) {
				listener.onComplete();
			}
		} catch (MalformedURLException e) {
			status = -2;
			if (LogWriter.getInstance().isEnabled()) {
				LogWriter.getInstance().log(e.toString());
			}
			e.printStackTrace();
		} catch (IOException e) {
			status = -8;
			if (LogWriter.getInstance().isEnabled()) {
				LogWriter.getInstance().log(e.toString());
			}
			e.printStackTrace();
		} catch (Exception e) {
			status = -9;
			if (LogWriter.getInstance().isEnabled()) {
				LogWriter.getInstance().log(e.toString());
			}
			e.printStackTrace();
		} catch (AssertionError ae) {
			status = -9;
			if (LogWriter.getInstance().isEnabled()) {
				LogWriter.getInstance().log(ae.toString());
			}
			ae.printStackTrace();
		} finally {
			// Runs on every path, including the early returns after a cancel, so the connection is
			// always released and busy is cleared.
			if (connection != null) {
				connection.disconnect();
				connection = null;
			}
			busy = false;

			if (FoundationConfig.statsEnabled && FrameworkHolder.getInstance() != null) {
				FrameworkHolder.getInstance().reportStat(request.url, (firstByteTime - startTime),
						(endTime - firstByteTime),networkType, status == 0, headers, statusCode);
			}

			// A cancelled request leaves status at 0, so it counts as success in stats and gets no
			// onProgress call; only negative failure codes reach the listener here.
			if (listener != null && status != 0) {
				listener.onProgress(status);
			}
		}
	}

	/**
	 * method 0 means GET and 1 means POST; body is written only when neither form fields nor files
	 * are present.
	 */
	protected static class RequestData {
		public boolean usesDefaultConfig = false;
		public int method = 0;
		public String url;
		public Hashtable<String, String> headers;
		public Hashtable<String, String> formFields;
		public Hashtable<String, FormFile> files;
		public byte[] body;
	}
}
