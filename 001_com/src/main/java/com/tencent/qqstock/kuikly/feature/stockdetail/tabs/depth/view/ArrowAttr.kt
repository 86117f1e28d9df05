/*
 * Styles the arrow glyph beside the selector title as one icon-font character, sized with
 * ctx.scaleWithGear3 and in the same heavyGray as the title.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

/**
 * 箭头属性配置器
 * 配置箭头文本的样式和布局，包括居中、字体图标、大小、内容等
 */
internal class ArrowAttr(
    private val ctx: ETFDepthPerformanceView
) : (TextAttr) -> Unit { // 实现Kuikly属性配置接口
    
    override fun invoke(arrowAttr: TextAttr) { // 配置文本属性
        arrowAttr.alignSelfCenter() // 配置文本自身居中对齐
        arrowAttr.fontFamily(iconFontFamily) // 配置字体族为图标字体，从base库导入
        arrowAttr.fontSize(ctx.scaleWithGear3(6f)) // 配置字体大小，基础大小6f
        // This character draws as an icon only because fontFamily was set to iconFontFamily above.
        arrowAttr.text("\ue601") // 设置文本内容为图标字符
        arrowAttr.color(ctx.theme.heavyGray) // 配置文本颜色为重度灰色，从主题中获取
    }
}
