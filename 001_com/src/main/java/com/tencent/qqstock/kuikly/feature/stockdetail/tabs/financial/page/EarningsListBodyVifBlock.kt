/*
 * Puts a single view, built for this page by EarningsListBodyVifBlockContent, inside a conditional
 * branch, so the list body exists only while that branch's condition holds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class EarningsListBodyVifBlock(
    private val page: QSStockDetailUSEarningsDisclosureListPage
) : Function1<ConditionView, Unit> {
    override fun invoke(vif: ConditionView) {
        vif.View(EarningsListBodyVifBlockContent(page))
    }
}
