/*
 * Uses the same layout as SellSummaryRowAttr: a horizontal row with vertically centered children,
 * stretched along the parent's cross axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivAttr

internal object ThirdSummaryRowAttr : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        with(divAttr) {
            flexDirectionRow()
            alignItemsCenter()
            alignSelfStretch()
        }
    }
}
