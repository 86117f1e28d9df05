/*
 * Configures one ETF row of the outer rank list so it lines up with the header. It uses the same
 * sync state, one-screen column count and 15-unit side insets, plus 8-unit top and bottom insets.
 * Its cells come from the page, built from the row's ETFItem.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListRowAttr

internal class ExtraContentRowAttr(
    private val page: QSStockDetailUSZSFundTabPage,
    private val it: ETFItem,
) : (QSRankListRowAttr) -> Unit {
    override fun invoke(rankListRowAttr: QSRankListRowAttr) {
        rankListRowAttr.alignSelfStretch()
        rankListRowAttr.syncScrollState = page.outerSyncState
        rankListRowAttr.oneScreenColumnCount = page.outerOneScreenColumnCount
        rankListRowAttr.edgeInsetsTop = 8f
        rankListRowAttr.edgeInsetsBottom = 8f
        rankListRowAttr.edgeInsetsLeft = 15f
        rankListRowAttr.edgeInsetsRight = 15f
        rankListRowAttr.scrollEnable = false
        rankListRowAttr.bouncesEnable = page.pageData.isIOS()
        // The cells are rebuilt from the item on every invoke and appended to any columns already
        // present.
        rankListRowAttr.columns.addAll(page.buildOuterRowColumns(it))
    }
}
