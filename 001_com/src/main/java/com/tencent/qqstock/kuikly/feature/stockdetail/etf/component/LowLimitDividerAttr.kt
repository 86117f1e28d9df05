package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LowLimitDividerAttr(private val page: StockDetailETFSubDetailPage) : DivAttrBuilder {
    override fun invoke(attr: DivAttr) {
        // A 0.5 hairline scaled for density, coloured with the theme's divider colour.
        attr.height(page.scaleForDensity(0.5f))
        attr.backgroundColor(page.theme.lightDivider)
    }
}
