/*
 * Fills a condition branch with the stock holder view; the child builder gets the page so it can
 * read the page's state when the view is configured.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefStockHolderView

internal class QSStockDetailHKBriefTabPageBuildContentView_1_10(
    
    private val page: QSStockDetailHKBriefTabPage,
) : Function1<ConditionView, Unit> {

    override fun invoke(vif: ConditionView) {
        // The page reference is passed through unchanged, so the nested builder reads the current
        // brief.
        vif.HKBriefStockHolderView(QSStockDetailHKBriefTabPageBuildContentView_1_10_1(page))
    }
}
