/*
 * Returns true only when the fund's status equals "D" exactly, with a case-sensitive comparison.
 */
package com.tencent.qqstock.kuikly.pages.search.components
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

internal class IsDelistedCondition(
    private val ctx: SearchRelatedFundCellView,
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // Throws NullPointerException when the cell has no fund.
        val fund = ctx.attr.fund!!
        return fund.status == "D"
    }
}
