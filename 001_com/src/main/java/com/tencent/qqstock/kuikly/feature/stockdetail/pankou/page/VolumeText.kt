/*
 * Sets up a text view through VolumeTextAttr, which formats this item's volume with the page's
 * formatter.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData

internal class VolumeText(
    private val page: FenJiaDaDanPage,
    private val item: FenjiaItemData,
) : Function1<TextView, Unit> {

    override fun invoke(p1: TextView) {
        p1.attr(VolumeTextAttr(page, item))
    }
}
