/*
 * Applies RowMidVolumeAttr to a text view, so its text and style follow the header's current mid
 * volume and theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextView

/**
 * Row mid volume.
 */
internal class RowMidVolume(private val header: FenjiaSummaryHeaderView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(RowMidVolumeAttr(header))
    }
}
