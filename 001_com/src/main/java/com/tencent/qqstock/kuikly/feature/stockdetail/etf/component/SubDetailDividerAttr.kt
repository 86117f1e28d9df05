/*
 * Applies the same divider height and color as SubDetailDivider, but directly to a DivAttr, for
 * use inside an attribute block.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

private class SubDetailDividerAttr(
    private val page: StockDetailETFSubDetailPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(page.scaleForDensity(0.5f))
        attr.backgroundColor(page.theme.lightDivider)
    }
}
