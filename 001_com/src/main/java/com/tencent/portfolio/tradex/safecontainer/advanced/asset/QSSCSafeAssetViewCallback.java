/*
 * Carries the outcome of an asset request back to one QSSCSafeAssetView, fixed at construction.
 * Unlike the account and simple-asset callbacks, it holds no listener, so results reach only the
 * view. onError and both onSuccess overloads forward this object and their arguments to
 * trade.getVresult, each under its own number.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.asset;

import com.tencent.portfolio.tradex.safecontainer.advanced.logic.QSSCAssetInfo;
import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import yaq.trade;

class QSSCSafeAssetViewCallback implements QSSCRequestCallback {

    // 被绑定的view
    final QSSCSafeAssetView assetView;

    QSSCSafeAssetViewCallback(QSSCSafeAssetView assetView) {
        this.assetView = assetView;
    }

    /**
     * 请求返回错误时触发
     *
     * @param errorCode 错误码
     *
     * @param errorMsg  错误提示
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        trade.getVresult(336, 0, this, errorCode, errorMsg);
    }

    /**
     * 当资金信息请求返回结果时触发
     *
     * @param funcName  当前请求的接口名
     *
     * @param assetInfo 资金信息对象
     *
     */
    public void onSuccess(String funcName, QSSCAssetInfo assetInfo) {
        // Chosen only when the caller's argument is statically typed as QSSCAssetInfo; overload
        // choice is made at compile time, not by runtime type.
        trade.getVresult(337, 0, this, funcName, assetInfo);
    }

    /**
     * Calls made through QSSCRequestCallback, or with an argument typed as Object, land here even
     * when the object is a QSSCAssetInfo.
     */
    @Override
    public void onSuccess(String funcName, Object defaultResult) {
        trade.getVresult(338, 0, this, funcName, defaultResult);
    }

}
