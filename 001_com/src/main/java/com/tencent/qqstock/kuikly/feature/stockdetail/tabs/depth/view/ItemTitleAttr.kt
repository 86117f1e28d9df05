/*
 * Renders the selected selector item's title in the anchor as heavyGray 13f text at weight 600,
 * matching the arrow's color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

/**
 * 项目标题属性配置器
 * 配置标题文本的样式和布局，如居中、颜色、字体等
 */
internal class ItemTitleAttr(
    private val ctx: ETFDepthPerformanceView
) : (TextAttr) -> Unit { // 实现Kuikly属性配置接口
    
    override fun invoke(itemTitleAttr: TextAttr) { // 配置文本属性
        itemTitleAttr.alignSelfCenter() // 配置文本自身居中对齐
        // curSelectorIndex must be a valid index into selectorItems when this runs, or the lookup
        // throws.
        itemTitleAttr.text(ctx.selectorItems[ctx.curSelectorIndex].title) // 设置文本内容，根据当前选中项索引获取标题
        itemTitleAttr.color(ctx.theme.heavyGray) // 配置文本颜色，使用重度灰色
        itemTitleAttr.fontSize(ctx.scaleWithGear3(13f)) // 配置字体大小，基础大小13f
        itemTitleAttr.fontWeight600() // 配置字体粗细，使用Kuikly内置的600字重
    }
}
