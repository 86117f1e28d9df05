/*
 * A stateless row style shared as a singleton because it needs no view: a horizontal layout with
 * children centred vertically.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr

internal object HKSellingViewBodyRowCenterAttr : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}
