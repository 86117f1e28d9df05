/*
 * Configures the season selector view with attributes, then events, both wrappers sharing this
 * page so dates come from it and picks are written back to it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.SeasonSelectorView

internal class FundHoldingSeasonSelector(private val page: FundHoldingModulePage) : (SeasonSelectorView) -> Unit {
    override fun invoke(it: SeasonSelectorView) {
        it.attr(FundHoldingSeasonSelectorAttr(page))
        it.event(FundHoldingSeasonSelectorEvent(page))
    }
}
