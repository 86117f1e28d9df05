/*
 * Sets the DivView's height to 6f scaled by ctx.scaleLimitedGear1, the same scaling the row attr
 * uses for its 18f height.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

/**
 * 条形视图高度属性配置器
 * 配置视图的高度
 */
internal class BarHeightAttr(
    private val ctx: ETFDepthPerformanceView
) : (DivAttr) -> Unit { // 实现Kuikly属性配置接口
    
    override fun invoke(barHeightAttr: DivAttr) { // 配置Div属性
        barHeightAttr.height(ctx.scaleLimitedGear1(6f)) // 配置高度，基础高度6f
    }
}
