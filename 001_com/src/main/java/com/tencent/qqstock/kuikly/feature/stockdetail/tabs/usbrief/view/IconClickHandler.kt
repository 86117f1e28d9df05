/*
 * Forwards a help-icon click to the view's onInfoClick callback, and does nothing when no callback
 * is set.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.event.ClickParams

internal class IconClickHandler(private val ctx: USBriefShortSellingView) : Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams) {
        ctx.event.onInfoClick?.invoke()
    }
}
