/*
 * Returns the page data's isOhOs flag for this stock broker.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

/**
 * Fund券商平台检查
 * 检查是否为鸿蒙系统
 */
internal fun FundIsOhosCheck(stockBroker: UserCenterStockBroker2): Boolean {
    return stockBroker.pagerData.isOhOs
}
