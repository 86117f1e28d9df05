/*
 * Configures the QSSafeAssetView fund card with flex fill, scaled padding, and broker, profit and
 * auth data taken from stockBroker.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.common.QSSafeAssetViewAttr

/**
 * QSSafeAssetView属性设置
 */
internal fun QSSafeAssetViewAttr.FundSafeAssetAttr(stockBroker: UserCenterStockBroker2) {
    flex(1f)
    val _padding = stockBroker.scaleForDensity(8f)
    val _padding1 = stockBroker.scaleForDensity(14f)
    val _padding2 = stockBroker.scaleForDensity(14f)
    val _padding3 = stockBroker.scaleForDensity(14f)
    // The first padding edge gets 8 units and the other three get 14, each scaled by
    // scaleForDensity.
    padding(_padding, _padding1, _padding2, _padding3)
    setUiConfig(stockBroker.getUiConfig())
    setBrokerInfo(stockBroker.fundInfo.toString())
    setShowProfit(stockBroker.profitShowFlag)
    setCanShowProfit(true)
    // The auth flag is true only when fundInfo's dealer_code is in checkAuthList.
    setCheckAuth(stockBroker.checkAuthList.contains(stockBroker.fundInfo.optString("dealer_code")))
}
