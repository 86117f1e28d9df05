/*
 * App-info request callback tied to one QSSCSafeContainer. It also keeps the monitor, app id and
 * url given when it was created, so they are still at hand when a result arrives later. Its four
 * methods cover remote info, local info, an app that is offline and a degrade case, and each
 * passes this and any argument to trade.getVresult under its own number.
 */
package com.tencent.portfolio.tradex.safecontainer.container;

import com.tencent.portfolio.tradex.safecontainer.monitor.QSSCAppInfo;
import com.tencent.portfolio.tradex.safecontainer.monitor.QSSCAppInfoError;
import com.tencent.portfolio.tradex.safecontainer.monitor.QSSCAppInfoRequest;
import com.tencent.portfolio.tradex.safecontainer.monitor.QSSCMonitor;

import yaq.trade;

class QSSCSafeContainer$6 implements QSSCAppInfoRequest.OnGetAppInfoCallback {
    /**
     * Set once in the constructor and final afterwards, so every callback sees the values that
     * were captured when the request was made.
     */
    final /* synthetic */ String val$appId;
    final /* synthetic */ QSSCMonitor val$monitor;
    final /* synthetic */ QSSCSafeContainer this$0;
    final /* synthetic */ String val$url;

    QSSCSafeContainer$6(QSSCSafeContainer this$0, QSSCMonitor monitor, String appId, String url) {
        this.this$0 = this$0;
        this.val$monitor = monitor;
        this.val$appId = appId;
        this.val$url = url;
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.monitor.QSSCAppInfoRequest.OnGetAppInfoCallback
    public void onGetRemoteAppInfo(QSSCAppInfo appInfo) {
        // The remote and local callbacks both receive a QSSCAppInfo, and only their numbers (638
        // and 637) tell them apart.
        trade.getVresult(638, 0, this, appInfo);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.monitor.QSSCAppInfoRequest.OnGetAppInfoCallback
    public void onGetLocalAppInfo(QSSCAppInfo appInfo) {
        trade.getVresult(637, 0, this, appInfo);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.monitor.QSSCAppInfoRequest.OnGetAppInfoCallback
    public void onGetAppOffline(QSSCAppInfoError error) {
        // The offline case carries a QSSCAppInfoError instead of app info.
        trade.getVresult(636, 0, this, error);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.monitor.QSSCAppInfoRequest.OnGetAppInfoCallback
    public void onGetAppErrorDegrade() {
        // The degrade case has no payload, so only this callback and its captured fields are
        // passed.
        trade.getVresult(635, 0, this);
    }
}
