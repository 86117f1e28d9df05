/*
 * Fills a WholeFunctionModuleViewAttr with the search view's function list and current search key.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeFunctionModuleViewAttr

internal class CSearchAllViewFunctionAttr(private val index: Int, private val ctx: CSearchAllView) : (WholeFunctionModuleViewAttr) -> Unit {
    override fun invoke(attr: WholeFunctionModuleViewAttr) {
        // Index 0 leaves the divider off, and any later index turns it on.
        attr.showTopDivider = index > 0
        attr.data = ctx.funcList
        attr.searchKey = ctx.preSearchKey
    }
}
