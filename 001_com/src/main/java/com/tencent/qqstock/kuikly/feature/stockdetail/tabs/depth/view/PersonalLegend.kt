/*
 * Applies PersonalLegendAttr to a legend view; being an object, it needs no holder and one
 * instance is reused.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegendView

internal object PersonalLegend : (QSNormalLegendView) -> Unit {
    override operator fun invoke(view: QSNormalLegendView) {
        view.attr(PersonalLegendAttr)
    }
}
