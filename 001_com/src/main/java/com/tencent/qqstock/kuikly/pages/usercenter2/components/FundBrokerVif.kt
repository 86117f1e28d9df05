/*
 * Wraps FundBrokerDiv in a plain View so it can sit inside a conditional branch.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * 券商视图（条件渲染）
 */
internal fun ConditionView.FundBrokerVif(stockBroker: UserCenterStockBroker2) {
    View {
        FundBrokerDiv(stockBroker)
    }
}
