/*
 * Styles a square marker measuring 6 by 6 density-scaled units, filled with the header theme's
 * priceUp color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DotAttr(
    private val header: FenjiaSummaryHeaderView,
) : Function1<DivAttr, Unit> {
    override fun invoke(t: DivAttr) {
        t.width(header.scaleForDensity(6f))
        t.height(header.scaleForDensity(6f))
        t.backgroundColor(header.theme.priceUp)
    }
}
