/*
 * Makes the outer column exactly as wide as ctx.pagerData.pageViewWidth and stacks its children
 * vertically.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

/** 委托 Tab 外层列 DivAttr */
internal class EntrustTabColumnAttr(private val ctx: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(ctx.pagerData.pageViewWidth)
        attr.flexDirectionColumn()
    }
}
