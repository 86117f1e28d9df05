package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * Entrust list with its header and order rows.
 */
internal class EntrustListBody(private val home: MockTradeHome): Function1<DivView, Unit> {
    /**
     * The header child is added before the loop, so it always sits above the order rows.
     */
    override fun invoke(view: DivView) {
        view.attr(EntrustListBodyAttr(home))
        view.View(EntrustListChild(home))
        // Rows are regenerated from whatever EntrustListCount supplies.
        view.vforIndex(EntrustListCount(home), EntrustOrderLoop(home))
    }

}
