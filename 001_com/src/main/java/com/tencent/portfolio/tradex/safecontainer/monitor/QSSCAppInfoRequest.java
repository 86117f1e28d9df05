/*
 * Asynchronous request that fetches app info for a broker from the gray-release app path and
 * reports the outcome through OnGetAppInfoCallback, with each method forwarding to yaq.trade.
 */
package com.tencent.portfolio.tradex.safecontainer.monitor;

import android.content.Context;

import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;
import com.tencent.portfolio.tradex.safecontainer.request.QSSCAsyncRequest;

import yaq.trade;

public class QSSCAppInfoRequest extends QSSCAsyncRequest {
    private static final String URL_GET_APP_INFO = "/runtime/gray-release/app";
    private Context mContext;

    public QSSCAppInfoRequest(Context context) {
        mContext = context;
    }

    public void getAppInfo(QSSCBroker broker, OnGetAppInfoCallback callback) {
        trade.getVresult(157, 0, this, broker, callback);
    }

    /**
     * Typed companion to parseResponse. Both take the raw response string, but this one returns
     * QSSCAppInfo while the override returns Object.
     */
    public QSSCAppInfo parseResponse_2(String result) {
        return (QSSCAppInfo) trade.getobjresult(158, 0, this, result);
    }

    @Override
    public Object parseResponse(String result) {
        return (Object) trade.getobjresult(159, 0, this, result);
    }

    /**
     * Four outcomes: offline with a QSSCAppInfoError, a degrade case carrying no data, and remote
     * or local info, which both arrive as QSSCAppInfo.
     */
    public interface OnGetAppInfoCallback {
        void onGetAppOffline(QSSCAppInfoError errCode);

        void onGetAppErrorDegrade();

        void onGetRemoteAppInfo(QSSCAppInfo app);

        void onGetLocalAppInfo(QSSCAppInfo app);
    }
}
