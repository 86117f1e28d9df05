/*
 * Styles the stock-name text so that it stretches across the cross axis and shows the item's
 * stockName left-aligned in the theme's heavyGray.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImpoterStockItem

/**
 * 股票名称文字：字号 16（经 scaleByGear 缩放）、heavyGray 颜色、左对齐、单行。
 */
class StockNameTextAttr(private val item: ImpoterStockItem, private val page: ImporterResultPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfStretch()
        attr.text(item.stockName)
        // Like the code text, the size goes through scaleLimitedGear5; a base of 16 against the
        // code's 12 keeps the name the larger of the two.
        attr.fontSize(page.scaleLimitedGear5(16f))
        attr.color(page.theme.heavyGray)
        attr.textAlignLeft()
        // Limited to one line, so a long name cannot wrap and push the code block further down.
        attr.lines(1)
    }
}
