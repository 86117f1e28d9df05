/*
 * Builds the all-done row from the shared flex-row attributes and one text child configured by
 * WelfareTipsAllDoneText. Unlike the logged-out row, it attaches no click handler.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class WelfareTipsAllDoneView(private val ctx: UserCenterMyWelfareTipsItem) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        with(view) {
            this@with.attr(WelfareTipsFlexRowAttr)
            this@with.addText { WelfareTipsAllDoneText(ctx).invoke(this) }
        }
    }
}
