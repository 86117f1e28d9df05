/*
 * Fills the hot-stock item area. After applying its attributes, it passes
 * HotStocksItemsRowCondition and HotStocksItemsRowElse to conditionView, then adds two content
 * views. This order places that branch before both content views in the container.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.a as conditionView
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.component.HotStocksView

internal class HotStocksItemsRow(
    private val view: HotStocksView,
) : ((DivView) -> Unit) {

    override fun invoke(container: DivView) {
        container.attr(HotStocksItemsRowAttr)

        container.conditionView(
            HotStocksItemsRowCondition(view),
            HotStocksItemsRowElse(view)
        )
        container.View(HotStocksItemsRowContentA(view))
        container.View(HotStocksItemsRowContentB(view))
    }
}
