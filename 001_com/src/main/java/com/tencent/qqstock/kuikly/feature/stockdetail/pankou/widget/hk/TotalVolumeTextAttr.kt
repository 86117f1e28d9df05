/*
 * Shows header.attr.totalVolume through formatVolumeHeader with the same unit suffix as the buy
 * volume. The text is larger, at size 16 scaled through scaleForView, in heavyGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class TotalVolumeTextAttr(
    private val header: FenjiaSummaryHeaderView,
) : Function1<TextAttr, Unit> {
    override fun invoke(t: TextAttr) {
        t.text(header.formatVolumeHeader(header.attr.totalVolume) + "手")
        t.fontSize(header.scaleForView(16f))
        t.color(header.theme.heavyGray)
    }
}
