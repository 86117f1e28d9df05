/*
 * Styles a lower-limit section container with LowLimitSectionAttr and adds no children.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.DivView

internal class LowLimitSectionView(private val page: StockDetailETFSubDetailPage) : DivViewBuilder {
    override fun invoke(dv: DivView) {
        dv.attr(LowLimitSectionAttr(page))
    }
}
