/*
 * Builds the dividend spacer by applying DividendDivAttrBlock's styling to the given DivView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.views.DivView

internal class DividendDivBlock(
    private val page: StockDetailETFDepthTabPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.apply {
            attr(DividendDivAttrBlock(page))
        }
    }
}
