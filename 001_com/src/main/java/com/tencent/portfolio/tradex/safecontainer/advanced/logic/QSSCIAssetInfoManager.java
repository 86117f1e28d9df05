/*
 * Abstract base for asset managers. getAssetInfo is the public entry, and each subclass supplies
 * getAssetInfoExt. It also offers protected helpers that save, read, clear and set cookies by
 * string key.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import android.content.Context;

import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;
import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import yaq.trade;

public abstract class QSSCIAssetInfoManager {
    private static final String TAG = QSSCIAssetInfoManager.class.getSimpleName();
    private static final String WZQ_QLSKEY = "wzq_qlskey";
    private static final String WZQ_QLUIN = "wzq_qluin";
    /**
     * Holds the application context, not the one passed in, so a manager does not keep an Activity
     * alive. A null context fails here with NullPointerException.
     */
    protected final Context mContext;

    /**
     * Each concrete manager fills this in: the broker manager and the fund manager both pass the
     * broker and callback to trade.
     */
    public abstract void getAssetInfoExt(QSSCBroker broker, QSSCRequestCallback<QSSCAssetInfo> callback);

    public QSSCIAssetInfoManager(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * The key and text go to trade together; getCookieString reads a value back by the same key.
     */
    protected void saveCookieString(String key, String str) {
        trade.getVresult(268, 0, this, key, str);
    }

    protected void clearCookie(String key) {
        trade.getVresult(265, 0, this, key);
    }

    protected String getCookieString(String key) {
        return (String) trade.getobjresult(267, 0, this, key);
    }

    /**
     * Unlike saveCookieString, this also takes a domain alongside the key and cookie value.
     */
    protected void setCookie(String key, String cookie, String domain) {
        trade.getVresult(269, 0, this, key, cookie, domain);
    }

    /**
     * Public entry point. It is not abstract, so subclasses inherit it unchanged.
     */
    public void getAssetInfo(QSSCBroker broker, QSSCRequestCallback<QSSCAssetInfo> callback) {
        trade.getVresult(266, 0, this, broker, callback);
    }
}
