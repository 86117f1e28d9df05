package com.tencent.qqstock.kuikly.pages.search.components

internal class HasKjyCondition(
    private val ctx: SearchRelatedFundCellView,
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // A null fund or a null kjy both count as false.
        return ctx.attr.fund?.kjy == true
    }
}
