/*
 * Passes the search view's xuanguList and xuanGuHasNext to the XuanGu module attributes, with a
 * divider only when index is above 0.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeXuanGuModuleViewAttr

internal class CSearchAllViewXuanGuAttr(private val index: Int, private val ctx: CSearchAllView) : (WholeXuanGuModuleViewAttr) -> Unit {
    override fun invoke(attr: WholeXuanGuModuleViewAttr) {
        attr.showTopDivider = index > 0
        attr.strategyList = ctx.xuanguList
        attr.strategyHasNext = ctx.xuanGuHasNext
    }
}
