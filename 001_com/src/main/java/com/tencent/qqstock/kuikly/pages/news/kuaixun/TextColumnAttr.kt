/*
 * Styles the text column: it stacks its children vertically, takes the remaining row width with
 * flex 1, and sits a scaled 14 from the divider line.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView

/**
 * 文本列样式
 */
internal class TextColumnAttr(private val ctx: KuaiXunItemView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.flex(1f)
        attr.marginLeft(ctx.scaleForDensity(14f))
    }
}
