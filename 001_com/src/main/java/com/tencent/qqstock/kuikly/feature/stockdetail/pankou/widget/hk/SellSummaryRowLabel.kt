/*
 * Styles a TextView as the sell label by applying SellSummaryRowLabelAttr, which is built from the
 * header view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextView

internal class SellSummaryRowLabel(
    private val view: FenjiaSummaryHeaderView,
    ) : (TextView) -> Unit {
    override fun invoke(label: TextView) {
        label.attr(SellSummaryRowLabelAttr(view))
    }
}
