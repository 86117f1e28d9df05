/*
 * Base class for setting up the GM channel for one broker. The constructor captures the mode, the
 * broker, its GM settings and the SWSSLVPNManager instance. Subclasses supply three SDK steps as
 * abstract methods that each return a QSSCGMDataRes, and the public init, like the private
 * preInit, is answered through trade.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import android.content.Context;

import com.quatetix.swvpn.SWSSLVPNManager;
import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;

import yaq.trade;

public abstract class QSSCGMManager {
    private static final int GM_SDK_LEN_LIMIT = 32;
    protected static final String TAG = "GMLog";
    protected final QSSCBroker mBroker;
    protected final QSSCBroker.GM mGM;
    protected final QSSCGMMode mMode;
    /**
     * The device and open ids start as empty strings, not null.
     */
    protected String mDeviceId = "";
    protected String mNewDeviceId = "";
    protected String mOpenId = "";
    protected final SWSSLVPNManager mVpnManager;

    protected abstract QSSCGMDataRes gmSdkApply();

    protected abstract QSSCGMDataRes gmSdkInit(Context context);

    protected abstract QSSCGMDataRes gmSdkStart();

    public QSSCGMManager(QSSCGMMode mode, QSSCBroker broker) {
        this.mMode = mode;
        this.mBroker = broker;
        // broker must not be null, because getGM is called on it here; the GM object is read once
        // and kept for the manager's life.
        this.mGM = broker.getGM();
        this.mVpnManager = SWSSLVPNManager.getInstance();
    }

    private QSSCGMDataRes preInit() {
        return (QSSCGMDataRes) trade.getobjresult(773, 0, this);
    }

    public QSSCGMDataRes init(Context context) {
        return (QSSCGMDataRes) trade.getobjresult(774, 0, this, context);
    }
}
