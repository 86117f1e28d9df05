/*
 * Applies SellingRatioTextAttr to the title text view, which is where the title string and styling
 * are set.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextView

internal class SellingRatioText(private val ctx: USBriefShortSellingView) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(SellingRatioTextAttr(ctx))
    }
}
