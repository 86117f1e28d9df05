/*
 * Gives a DivAttr 15 density-scaled units of padding on the left and right and the theme's
 * content-layer background, leaving vertical padding unchanged.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

private class SubDetailPaddingAttr(
    private val page: StockDetailETFSubDetailPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.paddingLeft(page.scaleForDensity(15f))
        attr.paddingRight(page.scaleForDensity(15f))
        attr.backgroundColor(page.theme.contentLayer)
    }
}
