/*
 * Applies SpacerDivAttr to a div, making it a themed spacer tied to the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.views.DivView

internal class SpacerDivView(
    private val page: QSStockDetailETFDepthTabPage
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(SpacerDivAttr(page))
    }
}
