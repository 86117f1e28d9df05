/*
 * Builds a cell styled by EndColumnAttr that holds two texts in order: first the daily-volume
 * label, then the header's formatted total volume.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class TotalVolumeCell(
    private val header: FenjiaSummaryHeaderView,
) : Function1<DivView, Unit> {
    override fun invoke(t: DivView) {
        t.attr(EndColumnAttr)
        t.addText { DailyVolumeLabelText(header)(this) }
        t.addText { TotalVolumeText(header)(this) }
    }
}
