/*
 * Styles a text view as the activity title by applying a WelfareTipsActivityTitleAttr built from
 * the shared context.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.TextView

internal class WelfareTipsActivityTitle(
    private val ctx: UserCenterMyWelfareTipsActivityCzd,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(WelfareTipsActivityTitleAttr(ctx))
    }
}
