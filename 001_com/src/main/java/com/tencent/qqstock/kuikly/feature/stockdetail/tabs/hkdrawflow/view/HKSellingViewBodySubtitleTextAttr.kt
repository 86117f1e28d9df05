/*
 * Styles the subtitle using the view's subtitleText instead of a fixed string, at 14 units through
 * scaleLimitedGear5, in theme midGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HKSellingViewBodySubtitleTextAttr(private val view: HKSellingView) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text(view.subtitleText)
        attr.fontSize(view.scaleLimitedGear5(14f))
        attr.color(view.theme.midGray)
    }
}
