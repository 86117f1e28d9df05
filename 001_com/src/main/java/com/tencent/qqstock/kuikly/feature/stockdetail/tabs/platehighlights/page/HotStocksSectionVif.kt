package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateHotStocksSection

/**
 * vif 条件成立时构建 PlateHotStocksSection。
 */
internal class HotStocksSectionVif(
    private val page: QSStockDetailPlateHighlightsTabPage,
) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        // The ConditionView argument is the container the section is attached to; the section takes its stocks and stockCode from
        // HotStocksSectionBody.
        it.PlateHotStocksSection(HotStocksSectionBody(page))
    }
}
