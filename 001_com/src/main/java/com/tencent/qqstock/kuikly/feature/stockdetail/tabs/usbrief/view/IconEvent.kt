/*
 * Registers IconClickHandler as the click listener, so a tap reaches the view's onInfoClick
 * callback.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivEvent

internal class IconEvent(private val ctx: USBriefShortSellingView) : Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent) {
        event.click(IconClickHandler(ctx))
    }
}
