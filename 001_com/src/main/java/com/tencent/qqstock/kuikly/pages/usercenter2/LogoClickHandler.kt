/*
 * Treats a click on the logo area as a blank click on the page and ignores the click parameters.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.base.event.ClickParams

internal class LogoClickHandler(private val center: UserCenter2) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        center.blankClick()
    }
}
