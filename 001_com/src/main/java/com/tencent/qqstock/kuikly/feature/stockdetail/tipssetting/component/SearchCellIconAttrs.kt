/*
 * Styles the market icon in a stock cell: aligned to the centre on its own, with corner radius 1.
 * The result of QSMarketType.getMarketIcon for the item's code and type is passed through
 * ImageUri.a into a.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.common.model.QSMarketType
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.SearchStockResult

internal class SearchCellIconAttrs(
    private val searchView: SearchStockView,
    private val item: SearchStockResult,
) : (ImageAttr) -> Unit {
    override fun invoke(it: ImageAttr) {
        it.alignSelfCenter()
        // Width 13 by height 10, each scaled by scaleLimitedGear3.
        it.size(
            searchView.scaleLimitedGear3(13f),
            searchView.scaleLimitedGear3(10f),
        )
        // The radius is passed unscaled, unlike the size.
        it.borderRadius(1f)
        it.a(ImageUri.a(QSMarketType.getMarketIcon(item.stockCode, item.stockType)))
    }
}
