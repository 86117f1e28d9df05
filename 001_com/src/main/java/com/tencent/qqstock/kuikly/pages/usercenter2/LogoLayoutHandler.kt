/*
 * Forwards the logo's layout Frame unchanged to UserCenter2.onLogoLayout.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.layout.Frame

internal class LogoLayoutHandler(private val center: UserCenter2) : (Frame) -> Unit {
    override fun invoke(frame: Frame) {
        center.onLogoLayout(frame)
    }
}
