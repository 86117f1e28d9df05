/*
 * Fills a ConditionView with a single child built by WelfareTipsLoggedOutView. The logged-out row
 * therefore exists only while that block's condition holds.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class WelfareTipsLoggedOutVif(private val ctx: UserCenterMyWelfareTipsItem) :
    ((ConditionView) -> Unit) {
    override fun invoke(vif: ConditionView) {
        with(vif) {
            this@with.View(WelfareTipsLoggedOutView(ctx))
        }
    }
}
