/*
 * Works as a function value applied to a ConditionView, adding one child View whose sizes pass
 * through the owning cell's scaleForDensity and whose colour comes from the cell's theme.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// Thin divider line drawn under the cell, indented on both sides
internal class SearchStockCellViewDivider(
    private val view: SearchStockCellView
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View {
            attr {
                // The 0.5 height is scaled like the margins, keeping the line hairline-thin at any
                // density.
                height(view.scaleForDensity(0.5f))
                marginLeft(view.scaleForDensity(15f))
                marginRight(view.scaleForDensity(15f))
                backgroundColor(view.theme.lightDivider)
            }
        }
    }
}
