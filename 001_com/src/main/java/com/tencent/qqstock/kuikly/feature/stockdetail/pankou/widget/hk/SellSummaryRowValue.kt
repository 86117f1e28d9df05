/*
 * Styles a TextView as the sell volume by applying SellSummaryRowValueAttr, which is built from
 * the header view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextView

internal class SellSummaryRowValue(
    private val view: FenjiaSummaryHeaderView,
    ) : (TextView) -> Unit {
    override fun invoke(value: TextView) {
        value.attr(SellSummaryRowValueAttr(view))
    }
}
