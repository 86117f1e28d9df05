/*
 * Request callback that keeps the outer request, the caller's OnGetAppInfoCallback, a disk cache
 * and the app id it was created for, and forwards each result or error to yaq.trade together with
 * itself.
 */
package com.tencent.portfolio.tradex.safecontainer.monitor;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;
import com.tencent.portfolio.tradex.safecontainer.storage.QSSCDiskCache;

import yaq.trade;

class QSSCAppInfoRequest$1 implements QSSCRequestCallback {
    final QSSCAppInfoRequest outer;
    final QSSCAppInfoRequest.OnGetAppInfoCallback callback;
    final QSSCDiskCache diskCache;
    final String appId;
    
    QSSCAppInfoRequest$1(QSSCAppInfoRequest outter, QSSCAppInfoRequest.OnGetAppInfoCallback callback, QSSCDiskCache diskCache, String appId) {
        this.outer = outter;
        this.callback = callback;
        this.diskCache = diskCache;
        this.appId = appId;
    }
    
    @Override
    public void onError(int code, String msg) {
        trade.getVresult(134, 0, this, code, msg);
    }
    
    @Override
    public void onSuccess(String msg, Object result) {
        trade.getVresult(136, 0, this, msg, result);
    }
    
    /**
     * This overload is picked only when the argument's static type is QSSCAppInfo. Results
     * arriving through the interface method above take the Object overload instead.
     */
    public void onSuccess(String msg, QSSCAppInfo app) {
        trade.getVresult(135, 0, this, msg, app);
    }
}
