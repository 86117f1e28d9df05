/*
 * Root container builder. It applies WelfareTipsRootAttr for the item first, then adds one child
 * View whose content WelfareTipsRootChildBuilder supplies.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class WelfareTipsRootBuilder(private val ctx: UserCenterMyWelfareTipsItem) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        with(view) {
            this@with.attr(WelfareTipsRootAttr(ctx))
            this@with.View(WelfareTipsRootChildBuilder(ctx))
        }
    }
}
