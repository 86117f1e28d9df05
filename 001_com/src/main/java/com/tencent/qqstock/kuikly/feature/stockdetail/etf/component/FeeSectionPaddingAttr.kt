/*
 * Adds equal vertical padding to the fee section's container.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class FeeSectionPaddingAttr(private val page: StockDetailETFSubDetailPage)
    : DivAttrBuilder {
    override fun invoke(attr: DivAttr) {
        // The scaled value is computed once and reused, so the top and bottom padding always
        // match.
        val padV = page.scaleLimitedGear5(12f)
        attr.paddingTop(padV)
        attr.paddingBottom(padV)
    }
}
