/*
 * Lays out the header row horizontally, with height 28 and padding 15 on the left and right, each
 * passed through ctx.scaleForDensity, over a fixed background color value.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 委托 Tab 表头行容器 DivAttr（需要 ctx 访问 scaleForDensity）。
 */
internal class EntrustTabHeaderAttr(private val ctx: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.height(ctx.scaleForDensity(28f))
        attr.backgroundColor(Color(4294967295L))
        attr.paddingLeft(ctx.scaleForDensity(15f))
        attr.paddingRight(ctx.scaleForDensity(15f))
    }
}
