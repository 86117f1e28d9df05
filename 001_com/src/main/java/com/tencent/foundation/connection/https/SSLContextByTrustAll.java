/*
 * Supplies an SSLContext built by the shared SSLContextFactory, returning null instead of
 * propagating when building it throws.
 */
package com.tencent.foundation.connection.https;

import javax.net.ssl.SSLContext;

/**
 * 获取TrustAll的SSLContext
 */
public class SSLContextByTrustAll implements GetSSLSocket {
    @Override
    public SSLContext getSSLSocket() {
        SSLContext sslcontext = null;
    	try {
            sslcontext = SSLContextFactory.getInstance().makeContextToTrustAll();
        } catch (Exception e) {

        }
        return sslcontext;
    }

}
