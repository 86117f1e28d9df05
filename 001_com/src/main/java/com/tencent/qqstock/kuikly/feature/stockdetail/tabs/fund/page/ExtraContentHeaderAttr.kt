/*
 * Sets up the header of the outer ETF rank list. It uses a density-scaled 36-unit height,
 * stretches across its parent, and has fixed 15-unit side insets. Its scroll state, one-screen
 * column count and sort columns are read from the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListHeaderAttr

internal class ExtraContentHeaderAttr(
    private val page: QSStockDetailUSZSFundTabPage,
) : (QSRankListHeaderAttr) -> Unit {
    override fun invoke(rankListHeaderAttr: QSRankListHeaderAttr) {
        rankListHeaderAttr.height(page.scaleForDensity(36f))
        rankListHeaderAttr.alignSelfStretch()
        // ExtraContentRowAttr gives every row this same outerSyncState object, so the header and
        // the rows share one scroll state.
        rankListHeaderAttr.syncScrollState = page.outerSyncState
        rankListHeaderAttr.oneScreenColumnCount = page.outerOneScreenColumnCount
        // addAll appends, so the columns are added after anything sortColumns already held, in
        // outerHeaderColumns order.
        rankListHeaderAttr.sortColumns.addAll(page.outerHeaderColumns)
        rankListHeaderAttr.edgeInsetsLeft = 15f
        rankListHeaderAttr.edgeInsetsRight = 15f
        rankListHeaderAttr.scrollEnable = false
        // Bouncing is enabled only when pageData reports iOS, and is false on every other
        // platform.
        rankListHeaderAttr.bouncesEnable = page.pageData.isIOS()
    }
}
