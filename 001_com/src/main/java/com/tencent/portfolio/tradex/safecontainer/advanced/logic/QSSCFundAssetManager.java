/*
 * Fund asset manager. getAssetInfoExt starts the flow from a broker. The private helpers query
 * either by code or through a CGI request built from a scheme host, an extra header and a URL.
 * Static access methods expose these helpers and a String value to the rest of the package.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import android.content.Context;

import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;
import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import yaq.trade;

public class QSSCFundAssetManager extends QSSCIAssetInfoManager {
    /**
     * Relative CGI path; it begins with a slash, so it is meant to follow a scheme-host prefix
     * directly.
     */
    private static final String ASSET_PATH = "/cgi-bin/fund_query_user_asset.fcgi";
    private static final String TAG = QSSCFundAssetManager.class.getSimpleName();

    public QSSCFundAssetManager(Context context) {
        super(context);
    }

    // Accessors called by name from the native runtime
    static void access$000(QSSCFundAssetManager manager, String code, QSSCRequestCallback callback) {
        trade.getVresult(284, 1, manager, code, callback);
    }

    /**
     * Takes the same four values as getFundAssetCgi, with the manager passed first.
     */
    static void access$100(QSSCFundAssetManager manager, String schemeHost, String extraHeader, String requestUrl, QSSCRequestCallback callback) {
        trade.getVresult(285, 1, manager, schemeHost, extraHeader, requestUrl, callback);
    }

    /**
     * Takes no arguments and no instance; the String it returns comes from trade.
     */
    static String access$200() {
        return (String) trade.getobjresult(286, 1);
    }

    /**
     * Private, so code outside this class reaches it only through access$000.
     */
    private void getFundAssetByCode(String code, QSSCRequestCallback<QSSCAssetInfo> callback) {
        trade.getVresult(287, 0, this, code, callback);
    }

    /**
     * The three strings come in a fixed order: scheme host, extra header, request URL. A caller
     * that swaps them gets no error.
     */
    private void getFundAssetCgi(String schemeHost, String extraHeader, String requestUrl, QSSCRequestCallback<QSSCAssetInfo> callback) {
        trade.getVresult(288, 0, this, schemeHost, extraHeader, requestUrl, callback);
    }

    public void getAssetInfoExt(QSSCBroker broker, QSSCRequestCallback<QSSCAssetInfo> callback) {
        trade.getVresult(289, 0, this, broker, callback);
    }
}
