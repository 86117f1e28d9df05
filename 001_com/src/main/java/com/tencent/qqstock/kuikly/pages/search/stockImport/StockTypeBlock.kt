/*
 * Builds the code row: it sets the row direction, then adds an icon block only when HasStockType
 * is true, then adds the formatted code text.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImpoterStockItem
/**
 * 码型区。
 *
 * 结构：flexDirectionRow = [vif(码型存在) 市场图标 + spacer(4)] + 代码文字。
 */
class StockTypeBlock(private val item: ImpoterStockItem, private val page: ImporterResultPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ItemRowDirectionAttr)
        // vif uses HasStockType to decide whether StockTypeIconBlock is built; with an empty
        // stockType neither the icon nor its spacer is added, so the code text starts at the row's
        // edge.
        view.vif(HasStockType(item), StockTypeIconBlock(page, item))
        view.addText(init = StockCodeText(item, page))
    }
}
