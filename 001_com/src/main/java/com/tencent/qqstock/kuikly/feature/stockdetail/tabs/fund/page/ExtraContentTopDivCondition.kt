/*
 * Adds a plain View to the conditional view and hands its setup to ExtraContentTopDivBuilder for
 * the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class ExtraContentTopDivCondition(
    private val page: QSStockDetailUSZSFundTabPage,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(ExtraContentTopDivBuilder(page))
    }
}
