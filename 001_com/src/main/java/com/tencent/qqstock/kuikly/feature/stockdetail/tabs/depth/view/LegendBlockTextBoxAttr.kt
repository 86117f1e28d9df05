/*
 * Uses the same 28f width as the spacer, so both gaps in the legend row match.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal object LegendBlockTextBoxAttr : (DivAttr) -> Unit {
    override operator fun invoke(attr: DivAttr) {
        attr.width(28f)
    }
}
