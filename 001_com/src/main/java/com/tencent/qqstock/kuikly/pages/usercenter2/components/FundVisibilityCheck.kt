/*
 * Decides whether the fund broker should show. It returns true only if fundShown is set, fundInfo
 * has a non-empty name, and its dealer_code is not in checkAuthList.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

/**
 * Fund券商显示检查
 * 检查券商信息是否满足显示条件
 */
internal fun FundVisibilityCheck(stockBroker: UserCenterStockBroker2): Boolean {
    return stockBroker.fundShown && 
           (stockBroker.fundInfo.optString("name", "").isNotEmpty()) &&
           !stockBroker.checkAuthList.contains(stockBroker.fundInfo.optString("dealer_code"))
}
