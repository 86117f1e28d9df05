/*
 * Styles a text view as the total-volume value by delegating to TotalVolumeValueStyle.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

class TotalVolumeValue(private val page: FenJiaDaDanPage) : (TextView) -> Unit {
    override fun invoke(t: TextView) {
        t.attr(TotalVolumeValueStyle(page))
    }
}
