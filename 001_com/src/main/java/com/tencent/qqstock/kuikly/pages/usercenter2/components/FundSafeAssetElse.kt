/*
 * As the else branch of a condition, renders a QSSafeAsset configured by FundSafeAsset.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.common.QSSafeAsset

/**
 * QSSafeAssetView视图（条件渲染else分支）
 */
internal fun ConditionView.FundSafeAssetElse(stockBroker: UserCenterStockBroker2) {
    QSSafeAsset {
        FundSafeAsset(stockBroker)
    }
}
