/*
 * Lays out the title row with 24 above and 16 below, stretched on the cross axis, and children
 * centered on the main axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal object TitleDivAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(24f)
        attr.alignSelfStretch()
        attr.justifyContentCenter()
        attr.marginBottom(16f)
    }
}
