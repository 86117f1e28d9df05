/*
 * Styles the market icon: a 14 by 11 box, both sides scaled by scaleLimitedGear3, with its image
 * picked by QSMarketType.getMarketIcon from the stock's code and type.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.common.model.QSMarketType
import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock

internal class StockIconAttr(
    private val ctx: HotStocksView,
    private val stock: SearchHotStock
) : (ImageAttr) -> Unit {
    override fun invoke(it: ImageAttr) {
        it.size(ctx.scaleLimitedGear3(14f), ctx.scaleLimitedGear3(11f))
        it.src(ImageUri.a(QSMarketType.getMarketIcon(stock.stockCode, stock.stockType)), false)
    }
}
