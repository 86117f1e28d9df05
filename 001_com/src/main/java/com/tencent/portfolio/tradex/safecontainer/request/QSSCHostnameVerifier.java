/*
 * Answers TLS hostname checks by returning whatever trade.getZresult gives for a fixed int code
 * together with this verifier, the hostname and the session; the three private helpers forward
 * their single argument the same way, each with its own code.
 */
package com.tencent.portfolio.tradex.safecontainer.request;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.security.cert.X509Certificate;

import yaq.trade;

public class QSSCHostnameVerifier implements HostnameVerifier {

    private static final String ISSUER = "GlobalSign RSA OV SSL CA";

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return trade.getZresult(443, 0, this, hostname, session);
    }

    private static boolean verifyIssuer(X509Certificate[] certs) {
        return trade.getZresult(442, 1, new Object[]{certs});
    }

    private static boolean isCaptureTools(X509Certificate[] certs) {
        return trade.getZresult(441, 1, new Object[]{certs});
    }

    private static boolean existIllegalText(String text) {
        return trade.getZresult(440, 1, text);
    }
}
