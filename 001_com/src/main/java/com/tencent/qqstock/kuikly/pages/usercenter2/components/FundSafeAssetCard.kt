/*
 * Sets up the QSSafeAssetCardView fund card, storing it in fundSafeAssetViewOhosRef before
 * applying FundSafeAssetCardAttr.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset.QSSafeAssetCardView

/**
 * Fund券商QSSafeAssetCardView资产卡片
 */
internal fun QSSafeAssetCardView.FundSafeAssetCard(stockBroker: UserCenterStockBroker2) {
    stockBroker.fundSafeAssetViewOhosRef = this
    attr {
        FundSafeAssetCardAttr(stockBroker)
    }
}
