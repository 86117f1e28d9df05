/*
 * Styles a text view as the subtitle by applying WelfareTipsSubTitleAttr from the shared context.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.TextView

internal class WelfareTipsSubTitle(
    private val ctx: UserCenterMyWelfareTipsActivityCzd,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(WelfareTipsSubTitleAttr(ctx))
    }
}
