/*
 * Styles a text view as the total-volume label by delegating to TotalVolumeLabelStyle.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

class TotalVolumeLabel(private val page: FenJiaDaDanPage) : (TextView) -> Unit {
    override fun invoke(t: TextView) {
        t.attr(TotalVolumeLabelStyle(page))
    }
}
