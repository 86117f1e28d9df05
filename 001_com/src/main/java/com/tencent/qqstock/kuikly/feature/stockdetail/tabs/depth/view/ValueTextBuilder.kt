/*
 * Attaches ETFDepthPerformanceValueTextAttr with the shared ctx, so the text shows
 * curViewModel.title3 as light-gray 13f text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

/**
 * 文本构建器
 * 构建显示ViewModel中title3的文本
 */
internal class ValueTextBuilder(
    private val ctx: ETFDepthPerformanceView
) : (TextView) -> Unit { // 实现Kuikly视图配置接口
    
    override fun invoke(valueText: TextView) { // 配置文本视图
        valueText.attr(ETFDepthPerformanceValueTextAttr(ctx)) // 应用文本属性配置器
    }
}
