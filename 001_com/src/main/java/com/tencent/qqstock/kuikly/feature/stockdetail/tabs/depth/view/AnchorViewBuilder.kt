/*
 * Builds the selector anchor. It attaches the ref, the attributes and the click events, then adds
 * the title text and then the arrow text, so the arrow always follows the title.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

/**
 * 锚点视图构建器
 * 构建选择器锚点视图，包括标题和图标
 */
internal class AnchorViewBuilder(
    private val ctx: ETFDepthPerformanceView
) : (QSSelectorAnchorView) -> Unit { // 实现Kuikly视图配置接口
    
    override fun invoke(anchorView: QSSelectorAnchorView) { // 配置锚点视图
        // ref is called with anchorView as its receiver inside with, so the reference binds to
        // this anchor.
        with(anchorView) { ref(DepthPerformanceSelectorRef(ctx)) } // 应用引用配置
        anchorView.attr(DepthPerformanceSelectorAttr) // 应用属性配置器
        anchorView.event(AnchorEventBuilder(ctx)) // 应用事件配置器，配置点击事件
        anchorView.addText(init = ItemTitleBuilder(ctx)) // 添加标题文本视图
        anchorView.addText(init = ArrowBuilder(ctx)) // 添加箭头图标视图
    }
}
