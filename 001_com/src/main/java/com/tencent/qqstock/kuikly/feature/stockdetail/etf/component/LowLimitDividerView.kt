/*
 * Builds the lower-limit divider by applying LowLimitDividerAttr to the given DivView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.DivView

internal class LowLimitDividerView(private val page: StockDetailETFSubDetailPage) : DivViewBuilder {
    override fun invoke(dv: DivView) {
        dv.attr(LowLimitDividerAttr(page))
    }
}
