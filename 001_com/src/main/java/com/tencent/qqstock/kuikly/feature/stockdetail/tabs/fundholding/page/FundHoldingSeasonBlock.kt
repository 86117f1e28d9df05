/*
 * Renders the season selector inside a condition view, using FundHoldingSeasonSelector so its
 * dates and its date callback are bound to this page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.renderSeasonSelector

internal class FundHoldingSeasonBlock(private val page: FundHoldingModulePage) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.renderSeasonSelector(FundHoldingSeasonSelector(page))
    }
}
