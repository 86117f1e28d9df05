/*
 * Builds the logo block: a Div with themed background and logo events that holds a UserCenterLogo
 * set up by LogoItem.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userCenterLogo

internal class LogoView(private val center: UserCenter2) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(LogoBackgroundAttr(center))
        view.event(LogoEvent(center))
        view.userCenterLogo(LogoItem)
    }
}
