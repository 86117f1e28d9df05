/*
 * Fills one row. It applies DepthPerformanceRowAttr, then adds in order: title text, separator,
 * change text, separator, rate text, spacer, and last the selector anchor. Children are appended
 * one after another, so this call order is their order inside the row, and every text part and the
 * anchor share the same ctx.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.selector.addSelectorAnchorView

/**
 * 行内容构建器
 * 依次构建三段文本、分隔符和选择器锚点视图
 */
internal class RowContentBuilder(
    private val ctx: ETFDepthPerformanceView
) : (DivView) -> Unit { // 实现Kuikly视图配置接口
    
    override fun invoke(rowContent: DivView) { // 配置Div视图
        rowContent.attr(DepthPerformanceRowAttr(ctx)) // 应用根属性配置器
        rowContent.addText(init = DepthPerformanceTitleText(ctx)) // 添加左侧标题文本
        rowContent.View(DepthPerformanceSeparatorA) // 添加第一个分隔符（左侧段间距）
        rowContent.addText(init = DepthPerformanceChangeText(ctx)) // 添加中间文本
        rowContent.View(DepthPerformanceSeparatorB) // 添加第二个分隔符（中间段间距）
        rowContent.addText(init = DepthPerformanceRateText(ctx)) // 添加右侧文本
        rowContent.View(DepthPerformanceSpacer) // 添加第三个分隔符（右侧段间距）
        // Added after the spacer, so the anchor always sits after all three text segments.
        rowContent.addSelectorAnchorView(AnchorViewBuilder(ctx)) // 添加锚点视图
    }
}
