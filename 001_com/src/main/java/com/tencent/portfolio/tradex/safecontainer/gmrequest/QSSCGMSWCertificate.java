/*
 * Gives one shared instance that reports whether an init step succeeded and hands out an
 * SSLSocketFactory for a broker id, host and port, with each method forwarding to trade. The
 * socket factory and current broker id fields are static and shared, while mInitSuccess belongs to
 * the instance.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import javax.net.ssl.SSLSocketFactory;

import yaq.trade;

public final class QSSCGMSWCertificate {
    private static final String PROVIDER = "SwxaJSSE";
    private static final String ALGORITHM = "SwxaX509";
    private static final String PROTOCOL_VERSION = "TLCPv1.1";
    private static final String KS_TYPE = "SKF";
    private static volatile QSSCGMSWCertificate mInstance;
    private static SSLSocketFactory mSSLSocketFactory;
    private static String mCurrentBrokerId = "";
    private boolean mInitSuccess;

    private QSSCGMSWCertificate() {
        // mInitSuccess starts false. The constructor is private, so only code in this class makes
        // the instance.
        this.mInitSuccess = false;
    }

    public static QSSCGMSWCertificate getInstance() {
        return (QSSCGMSWCertificate) trade.getobjresult(736, 1);
    }

    public boolean isInitSuccess() {
        return trade.getZresult(740, 0, this);
    }

    public boolean initSwxa() {
        return trade.getZresult(739, 0, this);
    }

    public SSLSocketFactory getSSLSocketFactory(String brokerID, final String host, final String port) {
        return (SSLSocketFactory) trade.getobjresult(738, 0, this, brokerID, host, port);
    }

    private SSLSocketFactory getSSLSocketFactoryInner(final String brokerID, final String host) {
        return (SSLSocketFactory) trade.getobjresult(737, 0, this, brokerID, host);
    }
}
