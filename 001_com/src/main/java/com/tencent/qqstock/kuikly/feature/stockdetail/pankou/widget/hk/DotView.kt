/*
 * Applies DotAttr to a DivView, giving the priceUp-colored square marker for the header it was
 * built with.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView

internal class DotView(
    private val header: FenjiaSummaryHeaderView,
) : Function1<DivView, Unit> {
    override fun invoke(t: DivView) {
        t.attr(DotAttr(header))
    }
}
