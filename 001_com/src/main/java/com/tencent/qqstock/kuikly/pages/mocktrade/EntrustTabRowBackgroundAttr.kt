/*
 * Gives each row container the full ctx.pagerData.pageViewWidth, a vertical child layout, and the
 * background color returned by Color.e().
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

/** 委托 Tab 条目背景 DivAttr */
internal class EntrustTabRowBackgroundAttr(private val ctx: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(ctx.pagerData.pageViewWidth)
        attr.flexDirectionColumn()
        attr.backgroundColor(Color.e())
    }
}
