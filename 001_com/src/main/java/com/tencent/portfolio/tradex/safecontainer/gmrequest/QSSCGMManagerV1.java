/*
 * Proxy-mode GM manager: it passes QSSCGMMode.PROXY to the base class and implements the three SDK
 * steps through trade. It also has a helper that takes a port and a static factory for a
 * java.net.Proxy.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import android.content.Context;

import com.quatetix.swvpn.SWProxyManager;
import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;

import java.net.Proxy;

import yaq.trade;

public class QSSCGMManagerV1 extends QSSCGMManager {
    /**
     * This field is static and not final, so the 8026 value is shared by every V1 instance, and a
     * change made through any of them affects all of them.
     */
    private static int mProxyPort = 8026;
    /**
     * Taken from SWProxyManager.getInstance each time a V1 manager is built.
     */
    private final SWProxyManager proxyManager = SWProxyManager.getInstance();

    public QSSCGMManagerV1(QSSCBroker broker) {
        super(QSSCGMMode.PROXY, broker);
    }

    private QSSCGMDataRes gmSdkSetPortAndStart(int port) {
        return (QSSCGMDataRes) trade.getobjresult(782, 0, this, port);
    }

    public static Proxy newGMProxy() {
        return (Proxy) trade.getobjresult(783, 1);
    }

    protected QSSCGMDataRes gmSdkApply() {
        return (QSSCGMDataRes) trade.getobjresult(784, 0, this);
    }

    protected QSSCGMDataRes gmSdkInit(Context context) {
        return (QSSCGMDataRes) trade.getobjresult(785, 0, this, context);
    }

    protected QSSCGMDataRes gmSdkStart() {
        return (QSSCGMDataRes) trade.getobjresult(786, 0, this);
    }
}
