/*
 * Sets up the market icon image by applying StockTypeIconAttr; StockTypeIconBlock adds it ahead of
 * the width-4 spacer, and only for an item with a non-empty stockType.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImpoterStockItem

/** 市场图标 */
class StockTypeIcon(private val page: ImporterResultPage, private val item: ImpoterStockItem) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        view.attr(StockTypeIconAttr(page, item))
    }
}
