/*
 * Relays a request's outcome toward a QSSCSafeAssetView: each callback hands its arguments and
 * this instance to trade.getVresult under a distinct fixed number.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.asset;

import com.tencent.portfolio.tradex.safecontainer.advanced.logic.QSSCAssetInfo;
import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import yaq.trade;

class QSSCSafeAssetViewAssetCallback implements QSSCRequestCallback {

    final QSSCSafeAssetView view;

    QSSCSafeAssetViewAssetCallback(QSSCSafeAssetView safeAssetView) {
        view = safeAssetView;
    }

    /**
     * Java binds a call here, not to the Object overload, only when the static type of data is
     * QSSCAssetInfo.
     */
    public void onSuccess(String key, QSSCAssetInfo data) {
        trade.getVresult(733, 0, this, key, data);
    }

    @Override
    public void onSuccess(String key, Object data) {
        trade.getVresult(734, 0, this, key, data);
    }

    @Override
    public void onError(int code, String msg) {
        trade.getVresult(732, 0, this, code, msg);
    }
}
