/*
 * Builds the text body of a result entry: the stock name, then a divider block, then the code
 * block. StockRowAttr configures the container, and the children are laid out in the order they
 * are added.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImpoterStockItem
import com.tencent.qqstock.kuikly.feature.search.component.StockNameText
import com.tencent.qqstock.kuikly.feature.search.component.StockRowAttr
/**
 * 结果行右侧内容。
 *
 * 结构：
 *  - stockName（fontSize 16，heavyGray，左对齐）
 *  - spacer（height 6）
 *  - 码型区（flexDirectionRow）
 *      - stockType 非空 → 市场图标 + spacer(4)
 *      - formatCode(stockCode)
 */
class ResultRowBody(private val item: ImpoterStockItem, private val page: ImporterResultPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(StockRowAttr)
        view.addText(init = StockNameText(item, page))
        // The divider height is not passed through scaleLimitedGear5, so the gap between name and
        // code stays the same when the fonts are scaled.
        view.View(Divider)
        // StockTypeBlock holds the conditional icon itself, so this body always adds exactly three
        // children.
        view.View(StockTypeBlock(item, page))
    }
}
