/*
 * Configures a DivView with a height only, through BarHeightAttr; no width, color or children are
 * set here.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

/**
 * 条形视图构建器
 * 构建固定高度的Div视图
 */
internal class BarBuilder(
    private val ctx: ETFDepthPerformanceView
) : (DivView) -> Unit { // 实现Kuikly视图配置接口
    
    override fun invoke(bar: DivView) { // 配置Div视图
        bar.attr(BarHeightAttr(ctx)) // 应用高度属性配置器
    }
}
