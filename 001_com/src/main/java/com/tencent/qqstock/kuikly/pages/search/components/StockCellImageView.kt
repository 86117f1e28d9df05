/*
 * Sets up the market icon image by applying a StockCellImageAttr created from the cell context.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

internal class StockCellImageView(private val ctx: SearchStockCellView) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(StockCellImageAttr(ctx))
    }
}
