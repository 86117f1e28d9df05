/*
 * Wraps a GetSSLSocket and forwards getSSLSocket to it, returning whatever SSLContext that object
 * supplies.
 */
package com.tencent.foundation.connection.https;

import javax.net.ssl.SSLContext;

public class MySSLContext {
    private GetSSLSocket mySSLSocket = null;

    public MySSLContext(GetSSLSocket ssl) {
        this.mySSLSocket = ssl;
    }

    public SSLContext getSSLSocket() {
        return mySSLSocket.getSSLSocket();
    }
}
