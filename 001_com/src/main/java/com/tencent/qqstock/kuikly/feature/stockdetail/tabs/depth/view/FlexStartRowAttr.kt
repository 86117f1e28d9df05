/*
 * Applies the same start-packed row layout as ChargeRateFlexStartAttr, as a stateless shared
 * singleton.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal object FlexStartRowAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.justifyContentFlexStart()
    }
}
