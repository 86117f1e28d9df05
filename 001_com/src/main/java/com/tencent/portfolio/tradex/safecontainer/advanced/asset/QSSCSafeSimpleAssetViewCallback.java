/*
 * Holds the simple asset view and the caller's listener, both final and set once, so the results
 * of one request reach that pair. onError and both onSuccess overloads forward this object and
 * their arguments to trade.getVresult, each under its own number.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.asset;

import com.tencent.portfolio.tradex.safecontainer.advanced.logic.QSSCAssetInfo;
import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import yaq.trade;

class QSSCSafeSimpleAssetViewCallback implements QSSCRequestCallback {

    // 被绑定的view
    final QSSCSafeSimpleAssetView assetView;

    // 请求监听回调
    final QSSCSafeSimpleAssetListener assetListener;

    QSSCSafeSimpleAssetViewCallback(QSSCSafeSimpleAssetView assetView, QSSCSafeSimpleAssetListener assetListener) {
        this.assetView = assetView;
        this.assetListener = assetListener;
    }

    /**
     * 请求返回错误时触发
     *
     * @param errorCode 错误码
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        trade.getVresult(340, 0, this, errorCode, errorMsg);
    }

    /**
     * 当资金信息请求返回结果时触发
     *
     * @param funcName  当前请求的接口名
     * @param assetInfo 资金信息对象
     */
    public void onSuccess(String funcName, QSSCAssetInfo assetInfo) {
        // Used only when the caller's argument is statically a QSSCAssetInfo, because Java picks
        // overloads at compile time.
        trade.getVresult(341, 0, this, funcName, assetInfo);
    }

    /**
     * Calls through QSSCRequestCallback, or with an Object-typed argument, come here whatever the
     * runtime type of the result.
     */
    @Override
    public void onSuccess(String funcName, Object defaultResult) {
        trade.getVresult(342, 0, this, funcName, defaultResult);
    }

}
