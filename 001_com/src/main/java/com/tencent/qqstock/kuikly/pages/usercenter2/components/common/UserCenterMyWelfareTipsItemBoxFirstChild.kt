package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * The tips box's first child: the row of task images (left, centre, right), laid under the text
 * that the second child puts over it.
 */
internal class UserCenterMyWelfareTipsItemBoxFirstChild(
    private val item: UserCenterMyWelfareTipsItem
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(WelfareTipsAbsoluteAttr(item))
        view.View(WelfareTipsRow(item))
    }
}
