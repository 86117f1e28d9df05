/*
 * Configures the QSSafeAssetCardView fund card with the same broker, profit and auth data as
 * FundSafeAssetAttr, but without padding or a UI config.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset.QSSafeAssetCardViewAttr

/**
 * QSSafeAssetCardView属性设置
 */
internal fun QSSafeAssetCardViewAttr.FundSafeAssetCardAttr(stockBroker: UserCenterStockBroker2) {
    flex(1f)
    brokerInfo(stockBroker.fundInfo.toString())
    showProfit(stockBroker.profitShowFlag)
    canShowProfit(true)
    checkAuth(stockBroker.checkAuthList.contains(stockBroker.fundInfo.optString("dealer_code")))
    // Copies the font mode from stockBroker's own attr.
    globalFontMode = stockBroker.attr.globalFontMode
}
