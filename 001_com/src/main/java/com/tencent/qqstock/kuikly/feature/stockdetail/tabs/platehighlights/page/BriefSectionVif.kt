/*
 * Acts as the body of a condition view: it adds a PlateBriefSection built by BriefSectionBuilder.
 * Whatever condition drives that view decides whether the brief section is shown.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateBriefSection

/**
 * 文件用途：承接文本摘要。
 */
internal class BriefSectionVif(private val page: QSStockDetailPlateHighlightsTabPage) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.PlateBriefSection(BriefSectionBuilder(page))
    }
}
