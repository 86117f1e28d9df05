/*
 * Asset manager for a broker: getAssetInfoExt passes the broker and callback to trade. Each
 * instance keeps its own cookie-check flag and last cookie string.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import android.content.Context;

import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;
import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import yaq.trade;

public class QSSCBrokerAssetManager extends QSSCIAssetInfoManager {
    private static final String ASSET_PATH = "/cgi-bin/asset_show.fcgi";
    private static final String MARGIN_ASSET_PATH = "/tradesvr/asset_info";
    /**
     * Set when the class loads; it evaluates to "QSSCBrokerAssetManager".
     */
    private static final String TAG = QSSCBrokerAssetManager.class.getSimpleName();
    /**
     * Per-instance values that start as false and an empty string, so a new manager begins with no
     * recorded cookie failure.
     */
    private boolean mCookieCheckError = false;
    private String mLastCookieString = "";

    public QSSCBrokerAssetManager(Context context) {
        super(context);
    }

    // Accessor for mCookieCheckError, called by name from the native runtime
    static boolean access$002(QSSCBrokerAssetManager manager, boolean value) {
        // This is static, so the target manager is passed in explicitly. The boolean trade returns
        // is handed back unchanged.
        return trade.getZresult(254, 1, manager, value);
    }

    public void getAssetInfoExt(QSSCBroker broker, QSSCRequestCallback<QSSCAssetInfo> callback) {
        // Returns void, so the caller gets any asset result or error only through callback.
        trade.getVresult(255, 0, this, broker, callback);
    }
}
