/*
 * Styles the market badge, which is centered on its parent's cross axis and sized 13 by 10 through
 * the page's scaling helper.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.model.QSMarketType

internal class ImporterResultPageMarketIconAttr(
    private val ctx: ImporterResultPage,
    private val item: ImpoterStockItem,
) : (ImageAttr) -> Unit {

    override fun invoke(it: ImageAttr) {
        it.alignSelfCenter()
        it.size(ctx.scaleLimitedGear5(13F), ctx.scaleLimitedGear5(10F))
        // The image source is looked up by QSMarketType.getMarketIcon from both the stock code and
        // the stock type.
        it.a(ImageUri.a(QSMarketType.getMarketIcon(item.stockCode, item.stockType)))
    }
}
