/*
 * Fills the conditional branch of StockTypeBlock with the market icon followed by a spacer, so the
 * icon and its gap appear or vanish together.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImpoterStockItem
/**
 * 条件：stockType 非空 → 显示市场图标 + 右侧 spacer(宽 4)。
 */
class StockTypeIconBlock(private val page: ImporterResultPage, private val item: ImpoterStockItem) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        // The icon is added before the spacer, which puts the 4-wide gap between the icon and the
        // code text.
        view.addImage(init = StockTypeIcon(page, item))
        view.View(IconSpacer)
    }
}
