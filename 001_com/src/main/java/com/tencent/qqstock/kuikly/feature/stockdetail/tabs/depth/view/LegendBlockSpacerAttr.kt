/*
 * Gives the spacer a fixed 28f width that is not scaled for density.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal object LegendBlockSpacerAttr : (DivAttr) -> Unit {
    override operator fun invoke(attr: DivAttr) {
        attr.width(28f)
    }
}
