/*
 * AnchorViewBuilder passes this as the arrow text's init; it only attaches a new ArrowAttr that
 * shares the same ctx.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

/**
 * 箭头图标构建器
 * 构建锚点视图中标题右侧的图标文本
 */
internal class ArrowBuilder(
    private val ctx: ETFDepthPerformanceView
) : (TextView) -> Unit { // 实现Kuikly视图配置接口
    
    override fun invoke(arrow: TextView) { // 配置文本视图
        arrow.attr(ArrowAttr(ctx)) // 应用箭头属性配置器
    }
}
