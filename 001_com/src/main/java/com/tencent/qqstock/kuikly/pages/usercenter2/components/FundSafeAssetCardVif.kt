/*
 * Inside a condition branch, creates a QSSafeAssetCard and configures it with FundSafeAssetCard.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset.QSSafeAssetCard

/**
 * QSSafeAssetCardView视图（条件渲染）
 */
internal fun ConditionView.FundSafeAssetCardVif(stockBroker: UserCenterStockBroker2) {
    QSSafeAssetCard {
        FundSafeAssetCard(stockBroker)
    }
}
