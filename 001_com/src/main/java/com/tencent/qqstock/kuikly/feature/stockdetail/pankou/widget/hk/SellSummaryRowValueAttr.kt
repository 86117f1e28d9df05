/*
 * Shows the header's attr.sellVolume, formatted by formatVolumeHeader, in a 12 font scaled by
 * scaleForView and colored heavyGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class SellSummaryRowValueAttr(
    private val view: FenjiaSummaryHeaderView,
    ) : (TextAttr) -> Unit {
    override fun invoke(textAttr: TextAttr) {
        with(textAttr) {
            // The 手 suffix is added after whatever string formatVolumeHeader returns.
            text("${view.formatVolumeHeader(view.attr.sellVolume)}手")
            fontSize(view.scaleForView(12f))
            color(view.theme.heavyGray)
        }
    }
}
