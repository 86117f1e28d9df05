/*
 * Styles the root as a vertical column with the theme's contentLayer background, read from ctx
 * each time it runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr

/**
 * 卖空比例视图根容器: 纵向布局, 内容层背景色
 */
internal class RootAttr(private val ctx: USBriefShortSellingView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.backgroundColor(ctx.theme.contentLayer)
    }
}
