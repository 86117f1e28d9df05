/*
 * Returns whether the page shows the entry for switching to historical holdings, based on its
 * holding data and date options.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundHoldingData

internal class HistoryVisibleCondition(private val page: QSStockDetailFundHoldingTabPage) : () -> Boolean {
    override fun invoke(): Boolean {
        // 当有实时数据时，不显示可切换查看历史持仓信息的入口
        // 当只有一个日期选项时，无法切换，也不显示入口
        val data: FundHoldingData? = page.holdingData
        // Null data with 3 dates gives true, while realtime data or a single date gives false.
        return (data == null || !data.hasRealtimeData) && page.dateSelector.size > 1
    }
}
