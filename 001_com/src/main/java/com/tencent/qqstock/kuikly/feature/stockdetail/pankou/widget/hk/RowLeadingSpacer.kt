/*
 * Configures the div that starts a summary row with ThirdSummaryRowDotAttr, which is built from
 * the shared header view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView

/**
 * Row leading spacer.
 */
internal class RowLeadingSpacer(private val header: FenjiaSummaryHeaderView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(ThirdSummaryRowDotAttr(header))
    }
}
