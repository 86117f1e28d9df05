/*
 * Handles the three outcomes of an app-info lookup: an error, a local result and a remote result.
 * Each method passes its argument, together with this callback object, to trade.getVresult under
 * its own key: 316, 317 or 318. The container, monitor, appId and url given at construction are
 * kept in final fields, so the receiving call can reach them through the passed instance.
 */
package com.tencent.portfolio.tradex.safecontainer.container;

import com.tencent.portfolio.tradex.safecontainer.monitor.QSSCAppInfo;
import com.tencent.portfolio.tradex.safecontainer.monitor.QSSCAppInfoError;
import com.tencent.portfolio.tradex.safecontainer.monitor.QSSCAppInfoRequest;
import com.tencent.portfolio.tradex.safecontainer.monitor.QSSCMonitor;

import yaq.trade;

class QSSCSafeContainerAppInfoCallback implements QSSCAppInfoRequest.OnGetAppInfoCallback {
    final QSSCSafeContainer container;
    final QSSCMonitor monitor;
    final String appId;
    final String url;

    /**
     * Stores the four arguments as given, with no null checks.
     */
    QSSCSafeContainerAppInfoCallback(QSSCSafeContainer container, QSSCMonitor monitor, String appId, String url) {
        this.container = container;
        this.monitor = monitor;
        this.appId = appId;
        this.url = url;
    }

    @Override
    public void onGetAppInfoError(QSSCAppInfoError error) {
        trade.getVresult(
                316
                , 0
                , this
                , error);
    }

    @Override
    public void onGetLocalAppInfo(QSSCAppInfo qsscAppInfo) {
        trade.getVresult(
                317
                , 0
                , this
                , qsscAppInfo);
    }

    @Override
    public void onGetRemoteAppInfo(QSSCAppInfo qsscAppInfo) {
        trade.getVresult(
                318
                , 0
                , this
                , qsscAppInfo);
    }
}
