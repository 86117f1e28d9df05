/*
 * Styles a DivView as a thin divider: a height of 0.5, scaled for screen density, filled with the
 * theme's light divider color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

private class SubDetailDivider(
    private val page: StockDetailETFSubDetailPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            height(page.scaleForDensity(0.5f))
            backgroundColor(page.theme.lightDivider)
        }
    }
}
