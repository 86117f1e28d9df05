/*
 * Returns true only when briefData and gudong exist and hasData is true; any null gives false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

// 简况 - 股东数据是否有数据

internal class QSStockDetailHKBriefTabPage_buildContentView_1_9(
    private val page: QSStockDetailHKBriefTabPage
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return page.briefData?.gudong?.hasData == true
    }
}
