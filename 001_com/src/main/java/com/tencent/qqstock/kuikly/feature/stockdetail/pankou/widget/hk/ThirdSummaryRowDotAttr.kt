/*
 * Draws the same density-scaled 6 by 6 square as the sell dot, but fills it with the theme's
 * priceFlat color instead of priceDown.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ThirdSummaryRowDotAttr(
    private val view: FenjiaSummaryHeaderView,
    ) : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        with(divAttr) {
            width(view.scaleForDensity(6f))
            height(view.scaleForDensity(6f))
            backgroundColor(view.theme.priceFlat)
        }
    }
}
