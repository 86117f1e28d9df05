/*
 * Styles one fund-manager cell: it stretches across its parent and takes a height of 60, passed
 * through the view's scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.component.SearchFuncManagerCellViewAttr
import com.tencent.qqstock.kuikly.feature.search.data.SearchManagerBean
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

/**
 * SearchFundManagerLoop.cell的Attr内容块，传递view和manager
 */
internal class SearchFundManagerCellAttr(
    val view: CSearchFundView,
    private val manager: SearchManagerBean
) : (SearchFuncManagerCellViewAttr) -> Unit {
    override fun invoke(it: SearchFuncManagerCellViewAttr) {
        it.alignSelfStretch()
        it.height(view.scaleLimitedGear5(60f))
        // The cell renders whichever bean is set here, and each cell gets its own bean from the
        // loop.
        it.manager = this.manager
    }
}
