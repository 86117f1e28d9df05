/*
 * Registers a click handler on a div's events that delegates to FundClickHandler.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

/**
 * Fund券商点击事件
 */
internal fun DivEvent.FundClickEvent(stockBroker: UserCenterStockBroker2) {
    click {
        FundClickHandler(stockBroker)
    }
}
