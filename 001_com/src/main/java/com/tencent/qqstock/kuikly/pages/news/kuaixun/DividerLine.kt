/*
 * Styles a thin vertical line beside the content column, with width, offsets and colour taken from
 * the passed view's density scaling and theme.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView

/**
 * 内容左侧的竖线样式
 */
internal class DividerLine(private val ctx: KuaiXunItemView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginRight(ctx.scaleForDensity(2.5f))
        attr.width(ctx.scaleForDensity(1f))
        // This offset uses the same scaled 2.5 as the right margin, so the line keeps equal
        // spacing on both sides.
        val left = ctx.scaleForDensity(2.5f)
        attr.absolutePosition(0f, left, 0f)
        // Stretching makes the line as tall as its row. This relies on the row's own stretch
        // alignment set by ContentRowAttr.
        attr.alignSelf(FlexAlign.STRETCH)
        attr.backgroundColor(ctx.theme.heavyDivider)
    }
}
