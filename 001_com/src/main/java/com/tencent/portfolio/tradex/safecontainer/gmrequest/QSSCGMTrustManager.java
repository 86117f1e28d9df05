/*
 * Implements X509TrustManager by forwarding the client check, the server check and the
 * accepted-issuer list to trade, along with this, the chain and the auth type. The class is marked
 * deprecated.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import yaq.trade;

@Deprecated
public class QSSCGMTrustManager
implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        trade.getVresult(775, 0, this, chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Declares CertificateException, which is how an X509TrustManager rejects a chain, so a
        // failure raised through trade reaches the TLS caller.
        trade.getVresult(776, 0, this, chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return (X509Certificate[]) trade.getobjresult(777, 0, this);
    }
}
