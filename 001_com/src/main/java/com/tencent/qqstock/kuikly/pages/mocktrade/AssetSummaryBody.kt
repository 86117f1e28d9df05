/*
 * Builds the asset summary block as a row-styled container that holds, in order, the left column,
 * the right column and the available-funds column, all built from the same page.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class AssetSummaryBody(private val home: MockTradeHome) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(AssetSummaryRowAttr)
        view.View(AssetSummaryLeftColumn(home))
        view.View(AssetSummaryRightColumn(home))
        view.View(AssetSummaryRow(home))
    }
}
