/*
 * Renders one StockListItem per looped StockItem, passing the item and the list view's typeStr as
 * showIndicator.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.directives.LazyLoopDirectivesView

/**
 * 股票列表行
 * */
internal fun HsjMainListView.HsjMainListViewStockRow(): LazyLoopDirectivesView<StockItem>.(StockItem, Int, Int) -> Unit = { item, index, count ->
    StockListItem {
        attr {
            stockItem = item
            showIndicator = typeStr
        }
    }
}
