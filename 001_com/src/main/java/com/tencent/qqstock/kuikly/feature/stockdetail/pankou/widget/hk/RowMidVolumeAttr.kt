/*
 * Fills a text attribute with the header's mid volume. The volume is formatted by
 * formatVolumeHeader and suffixed with 手, then drawn in 12-unit view-scaled heavy-gray type.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/**
 * Row mid volume attr.
 */
internal class RowMidVolumeAttr(private val header: FenjiaSummaryHeaderView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(header.formatVolumeHeader(header.attr.midVolume) + "手")
        attr.fontSize(header.scaleForView(12f))
        attr.color(header.theme.heavyGray)
    }
}
