/*
 * Styles one inner fund row to line up with the header, using the same column count, sync state,
 * scroll and bounce rules and 15 side insets, plus 8 vertical padding.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListRowAttr

internal class InnerRowAttr(private val page: BaseFundTabPage, private val item: FundItem) : (QSRankListRowAttr) -> Unit {
    override fun invoke(it: QSRankListRowAttr) {
        it.alignSelfStretch()
        // This uses the same condition as the header, so header and rows share innerSyncState
        // together or not at all.
        if (page.innerScrollEnabled) {
            it.syncScrollState = page.innerSyncState
        }
        it.oneScreenColumnCount = page.innerOneScreenColumnCount
        it.edgeInsetsTop = 8f
        it.edgeInsetsBottom = 8f
        it.edgeInsetsLeft = 15f
        it.edgeInsetsRight = 15f
        if (!page.innerScrollEnabled) {
            it.scrollEnable = false
        }
        it.bouncesEnable = page.pageData.isIOS()
        // Cell contents for this item come from the page.
        it.columns.addAll(page.buildInnerRowColumns(item))
    }
}
