/*
 * Styles the logo container with the theme's content-layer background color and a top padding of
 * 0.5 passed through scaleForDensity on the page.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LogoBackgroundAttr(private val center: UserCenter2) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.backgroundColor(center.theme.contentLayer)
        attr.paddingTop(center.scaleForDensity(0.5f))
    }
}
