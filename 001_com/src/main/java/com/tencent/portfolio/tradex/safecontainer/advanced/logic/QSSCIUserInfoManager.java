/*
 * Abstract base for user-info managers. getUserInfo is the public entry, and each subclass
 * supplies getUserInfoExt. It also has protected cookie helpers keyed by string.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import android.content.Context;

import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;
import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import yaq.trade;

public abstract class QSSCIUserInfoManager {
    private static final String TAG = QSSCIUserInfoManager.class.getSimpleName();
    private static final String WZQ_QLSKEY = "wzq_qlskey";
    private static final String WZQ_QLUIN = "wzq_qluin";
    /**
     * Stores the context exactly as passed. Unlike the asset base, it does not switch to the
     * application context, so the caller's context stays referenced.
     */
    protected final Context mContext;

    /**
     * Implemented by QSSCBrokerUserInfoManager, which hands the broker and callback to trade.
     */
    public abstract void getUserInfoExt(QSSCBroker broker, QSSCRequestCallback<QSSCUserInfo> callback);

    public QSSCIUserInfoManager(Context context) {
        this.mContext = context;
    }

    /**
     * Saves text under a key; the same key is later used with getCookieString or clearCookie.
     */
    protected void saveCookieString(String key, String str) {
        trade.getVresult(277, 0, this, key, str);
    }

    protected void clearCookie(String key) {
        trade.getVresult(274, 0, this, key);
    }

    protected String getCookieString(String key) {
        return (String) trade.getobjresult(275, 0, this, key);
    }

    /**
     * Takes a domain as well as the key and value.
     */
    protected void setCookie(String key, String cookie, String domain) {
        trade.getVresult(278, 0, this, key, cookie, domain);
    }

    /**
     * Inherited unchanged by subclasses; it is the public entry, as opposed to the abstract
     * getUserInfoExt.
     */
    public void getUserInfo(QSSCBroker broker, QSSCRequestCallback<QSSCUserInfo> callback) {
        trade.getVresult(276, 0, this, broker, callback);
    }
}
