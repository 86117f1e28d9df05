/*
 * Forwards a fund card click to stockBroker.onFundClick, passing no event data.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

/**
 * Fund券商点击处理
 * 处理券商容器的点击事件
 */
internal fun FundClickHandler(stockBroker: UserCenterStockBroker2) {
    stockBroker.onFundClick()
}
