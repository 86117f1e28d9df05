/*
 * Supplies an SSLContext to code that needs one for TLS connections.
 */
package com.tencent.foundation.connection.https;

import javax.net.ssl.SSLContext;

public interface GetSSLSocket {
	public SSLContext getSSLSocket();
}
