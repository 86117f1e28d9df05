/*
 * Draws a 6 by 6 square, with both sides passed through scaleForDensity, filled with the theme's
 * priceDown color to mark the sell side.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SellSummaryRowDotAttr(
    private val view: FenjiaSummaryHeaderView,
    ) : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        with(divAttr) {
            width(view.scaleForDensity(6f))
            height(view.scaleForDensity(6f))
            backgroundColor(view.theme.priceDown)
        }
    }
}
