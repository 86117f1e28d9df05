/*
 * Acts as the body of a condition view and adds a PlateHotPointsSection built by
 * HotPointsSectionBuilder. The enclosing view's condition decides whether the hot points section
 * is shown.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateHotPointsSection

/**
 * 文件用途：承接热点列表。
 */
internal class HotPointsSectionVif(private val page: QSStockDetailPlateHighlightsTabPage) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.PlateHotPointsSection(HotPointsSectionBuilder(page))
    }
}
