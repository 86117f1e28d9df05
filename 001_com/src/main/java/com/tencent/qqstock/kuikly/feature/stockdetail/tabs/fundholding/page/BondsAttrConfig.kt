/*
 * Fills an ItemsViewAttr for the bonds list with a fixed title and column labels, a footer total
 * that the page formats, and the page's bond items.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.ItemsViewAttr

internal class BondsAttrConfig(private val page: FundHoldingModulePage) : (ItemsViewAttr) -> Unit {
    override fun invoke(it: ItemsViewAttr) {
        it.title = "\u91cd\u4ed3\u503a\u5238"
        it.headerLeftText = "\u503a\u5238\u540d\u79f0"
        it.headerRightText = "\u51c0\u503c\u5360\u6bd4"
        it.footerLeftText = "\u91cd\u4ed3\u503a\u5238\u5360\u6bd4\u603b\u8ba1"
        // The total and the items are read from the page each time invoke runs, so the view shows
        // whatever the page holds then.
        it.footerRightText = page.formatTotalRatio(page.prTotalBond)
        it.items = page.prBonds
    }
}
