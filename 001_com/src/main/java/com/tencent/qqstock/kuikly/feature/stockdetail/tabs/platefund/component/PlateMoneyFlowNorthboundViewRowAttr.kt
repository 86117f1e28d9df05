/*
 * Shared stateless row style that lays children out horizontally, centers them vertically and
 * places free space between them.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr

/**
 * Declared as an object because it needs no view, so one instance serves every caller.
 */
internal object PlateMoneyFlowNorthboundViewRowAttr : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentSpaceBetween()
    }
}
