/*
 * Shows ctx.curViewModel.title3 as light-gray 13f text centered on the parent's cross axis. Unlike
 * ChangeTextAttr, it has no branch for missing data and shows whatever title3 holds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

/**
 * 文本属性配置器
 * 配置文本的样式，包括居中、文本内容、字体大小和颜色
 */
internal class ETFDepthPerformanceValueTextAttr(
    private val ctx: ETFDepthPerformanceView
) : (TextAttr) -> Unit { // 实现Kuikly属性配置接口
    
    override fun invoke(valueTextAttr: TextAttr) { // 配置文本属性
        valueTextAttr.alignSelfCenter() // 配置文本自身居中对齐
        valueTextAttr.text(ctx.curViewModel.title3) // 设置文本内容，从ViewModel的title3属性获取
        valueTextAttr.fontSize(ctx.scaleWithGear3(13f)) // 配置字体大小，基础大小13f
        valueTextAttr.color(ctx.theme.lightGray) // 配置文本颜色，使用浅灰色
    }
}
