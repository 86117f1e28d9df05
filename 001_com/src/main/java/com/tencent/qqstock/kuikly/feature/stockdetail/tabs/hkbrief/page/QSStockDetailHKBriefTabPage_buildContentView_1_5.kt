/*
 * Rechecked on every call, so it follows later changes to briefData or mbjyc.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

// 简况 - 盈利预测价有数据时显示 HKBriefForecastPriceView

internal class QSStockDetailHKBriefTabPage_buildContentView_1_5(
    private val page: QSStockDetailHKBriefTabPage
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // Comparing with true turns any null in the chain into false.
        return page.briefData?.mbjyc?.hasData == true
    }
}
