/*
 * Specializes QSSCHostnameVerifier with its own verify, answered through trade together with a
 * private helper that maps a host to a pattern string. INSTANCE is one eagerly created verifier
 * shared by all callers.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCHostnameVerifier;

import javax.net.ssl.SSLSession;

import yaq.trade;

public class QSSCGMHostnameVerifier extends QSSCHostnameVerifier {
    public static final QSSCGMHostnameVerifier INSTANCE = new QSSCGMHostnameVerifier();

    private String getHostnamePattern(String host) {
        return (String) trade.getobjresult(749, 0, this, host);
    }

    public boolean verify(String host, SSLSession session) {
        return trade.getZresult(750, 0, this, host, session);
    }
}
