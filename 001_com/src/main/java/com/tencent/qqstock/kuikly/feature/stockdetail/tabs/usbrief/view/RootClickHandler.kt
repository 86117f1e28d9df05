/*
 * Forwards a click to the view's onViewTouch callback, and does nothing when that callback is
 * null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.event.ClickParams

internal class RootClickHandler(private val ctx: USBriefShortSellingView) : Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams) {
        ctx.event.onViewTouch?.invoke()
    }
}
