/*
 * Registers only a date-change callback on the season selector, storing the picked index on the
 * page; no tab callback is set here.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.SeasonSelectorViewEvent

internal class FundHoldingSeasonSelectorEvent(private val page: FundHoldingModulePage) : (SeasonSelectorViewEvent) -> Unit {
    override fun invoke(event: SeasonSelectorViewEvent) {
        event.onDateChanged = FundHoldingSeasonDateChanged(page)
    }
}
