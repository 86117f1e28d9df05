/*
 * Styles the stock-code text: it aligns to the start of the cross axis, shows stockCode after
 * SearchUtils.formatCode, and uses the page theme's lightGray.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImpoterStockItem

/**
 * 股票代码文字：对齐 + 字号 + 颜色。
 *
 * 字号 12 通过 `scaleByGear(12)` 缩放。
 */
class StockCodeTextAttr(private val item: ImpoterStockItem, private val page: ImporterResultPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfFlexStart()
        attr.text(SearchUtils.formatCode(item.stockCode))
        // Size 12 goes through the page's scaleLimitedGear5, so the rendered size follows the
        // page's scaling rather than staying a fixed 12.
        attr.fontSize(page.scaleLimitedGear5(12f))
        attr.color(page.theme.lightGray)
    }
}
