/*
 * Registers LoginClickHandler as the click listener, so a tap invokes the view's onLoginClick
 * callback.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivEvent

internal class LoginEvent(private val ctx: USBriefShortSellingView) : Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent) {
        event.click(LoginClickHandler(ctx))
    }
}
