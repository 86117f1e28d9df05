/*
 * Styles the divider as a thin line inset equally from both sides, colored by the cell's theme.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SearchRelatedFundCellViewDividerStyle(
    private val view: SearchRelatedFundCellView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Every size goes through the cell's scaleForDensity before use, so 0.5 and 15 are not
        // applied as raw values.
        attr.height(view.scaleForDensity(0.5f))
        attr.marginLeft(view.scaleForDensity(15f))
        attr.marginRight(view.scaleForDensity(15f))
        attr.backgroundColor(view.theme.lightDivider)
    }
}
