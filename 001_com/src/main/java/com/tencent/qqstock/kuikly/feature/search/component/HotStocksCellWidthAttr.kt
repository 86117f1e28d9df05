/*
 * Sizes each cell to one third of the page width, so three cells fill a row, and centres its
 * content.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr

internal class HotStocksCellWidthAttr(private val ctx: HotStocksView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(ctx.pagerData.pageViewWidth / 3f)
        attr.alignSelfStretch()
        attr.allCenter()
    }

}
