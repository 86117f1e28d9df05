/*
 * Styles the market icon in a stock cell. Its 13 by 10 size goes through the cell's
 * scaleLimitedGear3, it is centred on the cross axis, and QSMarketType picks the icon from the
 * stock's code and type.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.common.model.QSMarketType
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

internal class StockCellImageAttr(private val ctx: SearchStockCellView) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.alignSelfCenter()
        attr.size(
            ctx.scaleLimitedGear3(13f),
            ctx.scaleLimitedGear3(10f)
        )
        // With no stock, size and alignment are still set but src is never assigned.
        ctx.attr.stock?.let { stock ->
            val img = QSMarketType.getMarketIcon(stock.stockCode, stock.stockType)
            attr.src(ImageUri.a(img))
        }
    }
}
