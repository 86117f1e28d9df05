/*
 * Wires one user module view, taking attributes from UserModuleAttr at the given index and events
 * from UserModuleEvent on the same search view.
 */
package com.tencent.qqstock.kuikly.pages.search


import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeUserModuleView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class UserModuleBlock(private val index: Int, private val ctx: CSearchAllView) : (WholeUserModuleView) -> Unit { // 用户
    override fun invoke(view: WholeUserModuleView) {
        view.attr(UserModuleAttr(index, ctx))
        view.event(UserModuleEvent(ctx))
    }
}
