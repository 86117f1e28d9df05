/*
 * Applies IconTextAttr to the icon's text view, which is where the glyph and its styling are set.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextView

internal class IconText(private val ctx: USBriefShortSellingView) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(IconTextAttr(ctx))
    }
}
