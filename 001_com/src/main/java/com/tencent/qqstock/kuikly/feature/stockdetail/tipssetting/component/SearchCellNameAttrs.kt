/*
 * Styles the stock-name text: the item's name limited to one line, size 17 passed through
 * scaleLimitedGear5, in the theme's heavyGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.SearchStockResult

internal class SearchCellNameAttrs(
    private val item: SearchStockResult,
    private val searchView: SearchStockView,
) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text(item.stockName)
        it.fontSize(searchView.scaleLimitedGear5(17f))
        it.color(searchView.theme.heavyGray)
        it.lines(1)
    }
}
