/*
 * Styles the delete button container as a row 50 wide that stretches along its parent's cross
 * axis, pushes its children to the right edge and keeps 15 of right padding, with all lengths
 * passed through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DeleteButtonAttr(private val view: SearchRelatedFundCellView) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.width(view.scaleForDensity(50f))
        it.flexDirectionRow()
        it.alignSelfStretch()
        it.justifyContentFlexEnd()
        it.paddingRight(view.scaleForDensity(15f))
    }
}
