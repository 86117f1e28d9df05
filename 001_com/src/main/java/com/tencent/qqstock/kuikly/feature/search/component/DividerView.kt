/*
 * Builder for a spacer DivView that holds the cell and creates a fresh DividerHeightAttr each time
 * it is invoked.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView

/**
 * 纵向间隔
 * 一个固定高度的空 View（DivView），只占位，用于分隔上下两行内容。
 */
class DividerView(private val ctx: SearchStockCellView) : (DivView) -> Unit {
    override fun invoke(target: DivView) {
        target.attr(
            DividerHeightAttr(ctx)
        )
    }
}
