/*
 * Styles the stock-code label. The text is item.stockCode passed through
 * SearchUtils.formatStockCode, at size 10 scaled by scaleLimitedGear5, in the theme's lightGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.SearchStockResult
import kotlin.jvm.internal.Lambda

internal class SearchCellRowLabelAttr(
    private val item: SearchStockResult,
    private val ctx: SearchStockView
) : Lambda<Unit>(1),
    Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            text(SearchUtils.formatStockCode(item.stockCode))
            fontSize(ctx.scaleLimitedGear5(10f))
            color(ctx.theme.lightGray)
            // Limits the text to one line so a long code does not wrap and change the row height.
            lines(1)
        }
    }
}
