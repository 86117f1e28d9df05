/*
 * Applies SummaryHeaderBarAttr to a div, producing the bar that SummaryHeaderBody adds as its last
 * child.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView

/**
 * Summary header bar.
 */
internal class SummaryHeaderBar(private val header: FenjiaSummaryHeaderView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(SummaryHeaderBarAttr(header))
    }
}
