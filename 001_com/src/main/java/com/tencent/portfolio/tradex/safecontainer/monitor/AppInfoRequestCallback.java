/*
 * Relays an app-info request's outcome: each callback hands trade.getVresult its own numeric code,
 * a zero, this object and its two arguments, so the request, callback, disk cache and app id held
 * here travel with it.
 */
package com.tencent.portfolio.tradex.safecontainer.monitor;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;
import com.tencent.portfolio.tradex.safecontainer.storage.QSSCDiskCache;

import yaq.trade;

class AppInfoRequestCallback implements QSSCRequestCallback {
    AppInfoRequestCallback(QSSCAppInfoRequest request, QSSCAppInfoRequest.OnGetAppInfoCallback callback,
                               QSSCDiskCache diskCache, String appId) {
        this.request = request;
        this.callback = callback;
        this.diskCache = diskCache;
        this.appId = appId;
    }

    final QSSCAppInfoRequest request;
    final QSSCAppInfoRequest.OnGetAppInfoCallback callback;
    final QSSCDiskCache diskCache;
    final String appId;

    @Override
    public void onError(int errorCode, String errorMsg) {
        trade.getVresult(136, 0, this, errorCode, errorMsg);
    }

    @Override
    public void onSuccess(String response, Object object) {
        trade.getVresult(138, 0, this, response, object);
    }

    /**
     * Picked over the Object overload only where the argument's static type is QSSCAppInfo; calls
     * made through the QSSCRequestCallback interface land on the Object version instead.
     */
    public void onSuccess(String response, QSSCAppInfo loadAppInfo) {
        trade.getVresult(137, 0, this, response, loadAppInfo);
    }
}
