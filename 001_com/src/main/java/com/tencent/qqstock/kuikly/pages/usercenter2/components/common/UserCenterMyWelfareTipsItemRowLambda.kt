/*
 * Fills a DivView for one welfare-tips row. It applies WelfareTipsRootAttr, then adds two child
 * views built from the same item, in that order.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class UserCenterMyWelfareTipsItemRowLambda(
    private val item: UserCenterMyWelfareTipsItem
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(WelfareTipsRootAttr(item))
        view.View(UserCenterMyWelfareTipsItemBoxFirstChild(item))
        view.View(WelfareTipsViewBuilder(item))
    }
}
