/*
 * A HostnameVerifier whose verify is answered through trade, next to three static certificate and
 * issuer checks that also go through trade. ISSUER holds a fixed issuer name string.
 */
package com.tencent.portfolio.tradex.safecontainer.fdep;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.security.cert.X509Certificate;

import yaq.trade;

public class QSSCFdepHostnameVerifier implements HostnameVerifier {
    private static final String ISSUER = "GlobalSign RSA OV SSL CA";

    private static boolean existIllegalText(String issuer) {
        return trade.getZresult(792, 1, issuer);
    }

    private static boolean isCaptureTools(X509Certificate[] certs) {
        // The array is wrapped in an Object[] so that the varargs call takes it as one argument
        // instead of spreading the certificates out as separate arguments.
        return trade.getZresult(793, 1, new Object[]{certs});
    }

    private static boolean verifyIssuer(X509Certificate[] certs) {
        return trade.getZresult(794, 1, new Object[]{certs});
    }

    public boolean verify(String hostname, SSLSession session) {
        return trade.getZresult(795, 0, this, hostname, session);
    }
}
