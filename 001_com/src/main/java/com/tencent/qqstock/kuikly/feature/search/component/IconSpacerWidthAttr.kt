/*
 * Sets only the width, scaled by the cell's density, and leaves height to layout; IconSpacerView
 * applies it between name and percentage.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 间隔器宽度
 * 宽度：12 经 scaleForDensity 缩放。
 */
class IconSpacerWidthAttr(private val ctx: SearchStockCellView) : (DivAttr) -> Unit {
    override fun invoke(target: DivAttr) {
        target.width(ctx.scaleForDensity(12f))
    }
}
