/*
 * Returns true only when a fund exists and its kjy flag is exactly true.
 */
package com.tencent.qqstock.kuikly.pages.search.components
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

internal class HasKjyCondition(
    private val ctx: SearchRelatedFundCellView,
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // A null fund makes the left side null, so the comparison gives false instead of throwing.
        return ctx.attr.fund?.kjy == true
    }
}
