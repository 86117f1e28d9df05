/*
 * Styles the market icon: it is centered on the cross axis, sized 13 by 10 after scaling through
 * scaleLimitedGear5, and its image is chosen from the item's code and type.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.model.QSMarketType
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImpoterStockItem

/**
 * 市场图标：尺寸 13x10（经 scaleByGear 缩放），图片由 stockCode 与 stockType 经 QSMarketType 得出。
 */
class StockTypeIconAttr(private val page: ImporterResultPage, private val item: ImpoterStockItem) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.alignSelfCenter()
        attr.size(page.scaleLimitedGear5(13f), page.scaleLimitedGear5(10f))
        // QSMarketType.of receives only stockCode and stockType, and its result is wrapped by
        // ImageUri.a to form the source, so the image depends on just these two fields.
        attr.src(ImageUri.a(QSMarketType.of(item.stockCode, item.stockType)))
    }
}
