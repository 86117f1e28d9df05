/*
 * Shows header.attr.buyVolume, formatted by formatVolumeHeader with a unit suffix appended. The
 * text is drawn at size 12, scaled through scaleForView, in the theme's heavyGray color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class BuyVolumeTextAttr(
    private val header: FenjiaSummaryHeaderView,
) : Function1<TextAttr, Unit> {
    override fun invoke(t: TextAttr) {
        t.text(header.formatVolumeHeader(header.attr.buyVolume) + "手")
        t.fontSize(header.scaleForView(12f))
        t.color(header.theme.heavyGray)
    }
}
