/*
 * Row styling for the sort column headers: stretched across the parent, children laid out
 * horizontally, with 6 density-scaled units of bottom padding.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SortHeaderRowAttr(
    private val page: FenJiaDaDanPage,
) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.flexDirectionRow()
        attr.paddingBottom(page.scaleForDensity(6f))
    }
}
