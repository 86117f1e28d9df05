/*
 * Adds an empty fixed-width div that separates the personal legend from the holders legend.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

internal object LegendBlockSpacer : (DivView) -> Unit {
    override operator fun invoke(view: DivView) {
        view.attr(LegendBlockSpacerAttr)
    }
}
