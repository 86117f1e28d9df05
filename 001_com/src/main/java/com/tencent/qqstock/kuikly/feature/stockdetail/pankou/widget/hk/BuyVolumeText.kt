/*
 * Wraps BuyVolumeTextAttr so that a TextView shows the header's buy volume when this block is
 * invoked.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextView

internal class BuyVolumeText(
    private val header: FenjiaSummaryHeaderView,
) : Function1<TextView, Unit> {
    override fun invoke(t: TextView) {
        t.attr(BuyVolumeTextAttr(header))
    }
}
