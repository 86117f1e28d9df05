/*
 * Tooltip row layout that lays children out horizontally, pushes them to both ends and stretches
 * the row across its parent's cross axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal object UsBriefTooltipRowAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
        attr.alignSelfStretch()
    }
}
