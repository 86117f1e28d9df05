/*
 * Rechecked on every call; a null briefData or a null tzpjAnalyze makes the comparison with true
 * yield false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

// 简况 - 投资评级分析有数据时显示 HKBriefRateOverviewView

internal class QSStockDetailHKBriefTabPage_buildContentView_1_7(
    private val page: QSStockDetailHKBriefTabPage
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return page.briefData?.tzpjAnalyze?.hasData == true
    }
}
