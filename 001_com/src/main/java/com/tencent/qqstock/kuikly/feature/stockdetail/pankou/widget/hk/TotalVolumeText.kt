/*
 * Wraps TotalVolumeTextAttr so that a TextView displays the header's total volume when this block
 * is invoked.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextView

internal class TotalVolumeText(
    private val header: FenjiaSummaryHeaderView,
) : Function1<TextView, Unit> {
    override fun invoke(t: TextView) {
        t.attr(TotalVolumeTextAttr(header))
    }
}
