/*
 * Fills the commodity list view with fixed title, column-header and footer labels, the page's
 * commodity items, and a formatted footer total.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.ItemsViewAttr

internal class CommodityItemsAttr(
    private val page: FundHoldingModulePage,
) : (ItemsViewAttr) -> Unit {
    override fun invoke(attr: ItemsViewAttr) {
        attr.title = "\u91cd\u4ed3\u671f\u8d27"
        attr.headerLeftText = "\u671f\u8d27\u540d\u79f0"
        attr.headerRightText = "\u51c0\u503c\u5360\u6bd4"
        attr.footerLeftText = "\u91cd\u4ed3\u671f\u8d27\u5360\u6bd4\u603b\u8ba1"
        // The footer value is page.formatTotalRatio applied to totalCommodity, so its text follows
        // whatever that formatter produces.
        attr.footerRightText = page.formatTotalRatio(page.totalCommodity)
        attr.items = page.commodities
    }
}
