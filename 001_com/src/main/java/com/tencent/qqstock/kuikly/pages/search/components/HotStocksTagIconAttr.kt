/*
 * Styles the small market tag icon shown beside a stock. It is a 14 by 11 image scaled through
 * scaleLimitedGear3. Its source comes from the market type that QSMarketType.of returns for the
 * stock's code and type.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.common.QSMarketType
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchHotStock

internal class HotStocksTagIconAttr(
    private val view: HotStocksView,
    private val stock: SearchHotStock
) : (ImageAttr.() -> Unit) {

    override fun invoke(attr: ImageAttr) {
        attr.size(view.scaleLimitedGear3(14f), view.scaleLimitedGear3(11f))
        attr.a(ImageUri.a(QSMarketType.of(stock.stockCode, stock.stockType)))
    }
}
