package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SearchRelatedFundCellViewDividerStyle(
    private val view: SearchRelatedFundCellView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Hairline divider: 0.5 scaled for screen density, inset 15 on both sides so it does not
        // reach the cell edges.
        attr.height(scaleForDensity(view, 0.5f))
        attr.marginLeft(scaleForDensity(view, 15f))
        attr.marginRight(scaleForDensity(view, 15f))
        attr.backgroundColor(view.theme.lightDivider)
    }
}
