/*
 * Shared cell layout: flex 1 makes cells using it split the row's free width equally, with
 * children stacked in a centred column.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr

/**
 * Cell 用 flex=1 等分宽度，纵向排列并居中显示。
 */
internal object PanelCellFlexAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.flexDirectionColumn()
        attr.alignItemsCenter()
        attr.justifyContentCenter()
    }
}
