/*
 * When invoked by the condition directive, adds a plate analyze section to the given ConditionView
 * and sets it up through PlateAnalyzeSectionBody for the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateAnalyzeSection

/**
 * vif 条件成立时构建 PlateAnalyzeSection。
 */
internal class PlateAnalyzeSectionVif(
    private val page: QSStockDetailPlateHighlightsTabPage,
) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.PlateAnalyzeSection(PlateAnalyzeSectionBody(page))
    }
}
