/*
 * Passes the search view's strategy list and its has-next flag onto the XuanGu module attributes,
 * with the divider shown only when the index is above 0.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeXuanGuModuleViewAttr
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class XuanGuModuleAttr(private val index: Int, private val ctx: CSearchAllView) : (WholeXuanGuModuleViewAttr) -> Unit { // 选股
    override fun invoke(attr: WholeXuanGuModuleViewAttr) {
        attr.showTopDivider = index > 0
        attr.strategyList = ctx.xuanguList
        attr.strategyHasNext = ctx.xuanGuHasNext
    }
}
