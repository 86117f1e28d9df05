/*
 * Lays the row out horizontally, centers its children vertically and stretches the row along its
 * parent's cross axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivAttr

internal object SellSummaryRowAttr : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        with(divAttr) {
            flexDirectionRow()
            alignItemsCenter()
            alignSelfStretch()
        }
    }
}
