/*
 * Sets a divider's height through the owning cell's density scaling, so the gap follows screen
 * density; DividerView applies it.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 间隔高度
 * 高度：4 经 scaleForDensity 缩放。
 */
class DividerHeightAttr(private val ctx: SearchStockCellView) : (DivAttr) -> Unit {
    override fun invoke(target: DivAttr) {
        target.height(ctx.scaleForDensity(4f))
    }
}
