/*
 * Styles the divider before the evaluation view as a strip 6 high, scaled through scaleForDensity,
 * with the page theme's background color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class EvaluationDividerAttr(private val page: QSStockDetailETFDepthTabPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.backgroundColor(page.theme.background)
        attr.height(page.scaleForDensity(6f))
    }
}
