/*
 * Wires the logo Div's events: clicks go to LogoClickHandler, and LogoLayoutHandler, which takes a
 * Frame, is passed to event.a.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.base.event.a
import com.tencent.kuikly.core.views.DivEvent

internal class LogoEvent(private val center: UserCenter2) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(LogoClickHandler(center))
        event.a(LogoLayoutHandler(center))
    }
}
