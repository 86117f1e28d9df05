/*
 * Sets up a QSSafeAssetView fund card: it stores the view in fundSafeAssetViewRef, then applies
 * FundSafeAssetAttr.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.common.QSSafeAssetView

/**
 * Fund券商QSSafeAssetView资产卡片
 */
internal fun QSSafeAssetView.FundSafeAsset(stockBroker: UserCenterStockBroker2) {
    stockBroker.fundSafeAssetViewRef = this
    attr {
        FundSafeAssetAttr(stockBroker)
    }
}
