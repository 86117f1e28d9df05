/*
 * AnchorViewBuilder passes this to addText; it only applies a new ItemTitleAttr tied to the same
 * ctx.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

/**
 * 项目标题构建器
 * 构建选择器当前选中项的标题文本
 */
internal class ItemTitleBuilder(
    private val ctx: ETFDepthPerformanceView
) : (TextView) -> Unit { // 实现Kuikly视图配置接口
    
    override fun invoke(itemTitle: TextView) { // 配置文本视图
        itemTitle.attr(ItemTitleAttr(ctx)) // 应用标题属性配置器
    }
}
