/*
 * Registers RootClickHandler as the click listener, so taps are routed to the view's onViewTouch
 * callback.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivEvent

internal class RootEvent(private val ctx: USBriefShortSellingView) : Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent) {
        event.click(RootClickHandler(ctx))
    }
}
