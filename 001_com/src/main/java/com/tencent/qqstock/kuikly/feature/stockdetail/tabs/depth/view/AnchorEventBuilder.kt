/*
 * Wires the anchor's click handling: each time Kuikly configures the anchor's events, it registers
 * a new DepthPerformanceSelectorClick bound to the same ctx.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorViewEvent

/**
 * 锚点事件配置构建器
 * 配置锚点的交互响应，如点击事件等
 */
internal class AnchorEventBuilder(
    private val ctx: ETFDepthPerformanceView
) : (QSSelectorAnchorViewEvent) -> Unit { // 实现Kuikly事件配置接口
    
    override fun invoke(itemEvent: QSSelectorAnchorViewEvent) { // 配置事件处理器
        itemEvent.click(DepthPerformanceSelectorClick(ctx)) // 配置点击事件处理器
    }
}
