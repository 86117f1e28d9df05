package com.tencent.foundation.connection;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class TPConnectionManager {

	 /**
     * The default host connections.
     */
    public static final int DEFAULT_HOST_CONNECTIONS = 100;

    /**
     * The default socket timeout (in milliseconds) which is the timeout for waiting for data.
     */
    public static final int DEFAULT_SOCKET_TIMEOUT = 15 * 1000;

    /**
     * The default socket buffer size in bytes.
     */
    public static final int DEFAULT_SOCKET_BUFFER_SIZE = 4 * 1024;

    /**
     * The default connection timeout (in milliseconds) which is the timeout for connecting.
     */
    public static final int DEFAULT_CONNECTION_TIMEOUT = 15 * 1000;

    /**
     * The default maximum connections.
     */
    public static final int DEFAULT_MAX_CONNECTIONS = 300;
	
	private static DefaultHttpClient httpClient = null;
	
	public static synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            // Create and initialize HTTP parameters
            final HttpParams params = new BasicHttpParams();

            // Wait at most one second for a pooled connection before failing the request.
            ConnManagerParams.setTimeout(params, 1000);

            // Set the timeout for establishing a connection
            HttpConnectionParams.setConnectionTimeout(params,
                    DEFAULT_CONNECTION_TIMEOUT);

            // Set the timeout for waiting for data
            HttpConnectionParams.setSoTimeout(params,
                    DEFAULT_SOCKET_TIMEOUT);

            ConnManagerParams.setMaxConnectionsPerRoute(params,
                    new ConnPerRouteBean(DEFAULT_HOST_CONNECTIONS));

            ConnManagerParams.setMaxTotalConnections(params,
                    DEFAULT_MAX_CONNECTIONS);

            // Overridden at line 266, which sets expect-continue back to false on the same params.
            HttpProtocolParams.setUseExpectContinue(params, true);

            // Stale checking is off to save a round trip per request, so a dead pooled connection
            // surfaces as an I/O error on use.
            HttpConnectionParams.setStaleCheckingEnabled(params, false);

            // Set the protocol version to HTTP/1.1 when using this HttpClient
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

            // Set the default charset to UTF-8
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            // turn off redirecting, manually handle redirects
            HttpClientParams.setRedirecting(params, false);

            // setup the default user agent string
            HttpProtocolParams.setUserAgent(params, "Portfolio/3.7.0");

            // Disable the Nagle Algorithm so that the operating system does not
            // colleter data before sending out a packet.
            HttpConnectionParams.setTcpNoDelay(params, true);

            // Set the socket buffer size
            HttpConnectionParams.setSocketBufferSize(params,
                    DEFAULT_SOCKET_BUFFER_SIZE);

            // setup the ConnManager to support SSL
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));

            final SSLSocketFactory sslSocketFactory = SSLSocketFactory
                    .getSocketFactory();
            // Strict verification rejects certificates whose name does not exactly match the host,
            // including wildcard mismatches.
            sslSocketFactory
                    .setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            schemeRegistry
                    .register(new Scheme("https", sslSocketFactory, 443));

            final ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
                    params, schemeRegistry);

            // Must stay false even though line 227 sets it true; this later write is the one the
            // client sees, and some servers mishandle 100-continue.
            params.setBooleanParameter(
                    "http.protocol.expect-continue", false);

            httpClient = new DefaultHttpClient(manager, params);

            // Reuse period comes from the server's Keep-Alive header, with a fallback when it is
            // absent.
            httpClient.setKeepAliveStrategy(new TPConnectionManager$1());
        }

        // Runs on every call, not just creation, so expired pooled connections are dropped before
        // each caller uses the client.
        httpClient.getConnectionManager().closeExpiredConnections();
        return httpClient;
    }
}
