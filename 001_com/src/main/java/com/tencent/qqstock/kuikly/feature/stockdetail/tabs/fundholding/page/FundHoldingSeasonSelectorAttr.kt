/*
 * Gives the season selector only the page's date list; unlike the realtime selector, no update
 * date or tab index is passed.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.SeasonSelectorViewAttr

internal class FundHoldingSeasonSelectorAttr(private val page: FundHoldingModulePage) : (SeasonSelectorViewAttr) -> Unit {
    override fun invoke(attr: SeasonSelectorViewAttr) {
        attr.dates = page.dateSelector
    }
}
