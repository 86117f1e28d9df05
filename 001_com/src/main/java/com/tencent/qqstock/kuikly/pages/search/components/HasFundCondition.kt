/*
 * Returns true whenever the cell's attr holds a fund; blocks that dereference fund with !! rely on
 * this being true.
 */
package com.tencent.qqstock.kuikly.pages.search.components
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

internal class HasFundCondition(
    private val ctx: SearchRelatedFundCellView,
) : Function0<Boolean> {
    override fun invoke(): Boolean = ctx.attr.fund != null
}
