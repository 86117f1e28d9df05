/*
 * Same row layout as RowDivAttr, except children are spread so the first and last touch the edges.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal object RowSpaceBetweenDivAttr : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flex(1F)
        attr.alignSelfStretch()
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
    }
}
