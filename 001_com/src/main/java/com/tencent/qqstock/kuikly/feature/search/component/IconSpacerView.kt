/*
 * DivView builder for the horizontal gap in StockInfoRow; its width comes from
 * IconSpacerWidthAttr, scaled by the cell.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView

/**
 * 间隔器
 * 一个固定宽度的空 View，不显示任何内容，只占位，
 * 在股票名称和持仓比例之间产生一段间距。
 */
class IconSpacerView(private val ctx: SearchStockCellView) : (DivView) -> Unit {
    override fun invoke(target: DivView) {
        target.attr(
            IconSpacerWidthAttr(ctx)
        )
    }
}
