/*
 * User-info manager for a broker: getUserInfoExt hands the broker and callback to trade. Each
 * instance holds its own cookie-check flag and last cookie string.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import android.content.Context;

import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;
import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import yaq.trade;

public class QSSCBrokerUserInfoManager extends QSSCIUserInfoManager {
    /**
     * Evaluates to "QSSCBrokerUserInfoManager" when the class loads.
     */
    private static final String TAG = QSSCBrokerUserInfoManager.class.getSimpleName();
    private static final String USER_INFO_PATH = "/cgi-bin/userinfo.fcgi";
    /**
     * Per-instance state: the flag starts false and the cookie text starts empty rather than null.
     */
    private boolean mCookieCheckError = false;
    private String mLastCookieString = "";

    public QSSCBrokerUserInfoManager(Context context) {
        super(context);
    }

    // Accessor for mCookieCheckError, called by name from the native runtime
    static boolean access$002(QSSCBrokerUserInfoManager manager, boolean value) {
        // Static, so the manager whose flag is set is an explicit argument; the result is the
        // boolean from trade.
        return trade.getZresult(263, 1, manager, value);
    }

    public void getUserInfoExt(QSSCBroker broker, QSSCRequestCallback<QSSCUserInfo> callback) {
        // Void return: the user info or an error reaches the caller only through callback.
        trade.getVresult(264, 0, this, broker, callback);
    }
}
