package com.tencent.qqstock.kuikly.pages.community.square

internal class SingleRelateStockCheck(private val ctx: SubjectComposeView) : () -> Boolean {
    override fun invoke(): Boolean {
        // True only for exactly one stock. A null list throws here instead of returning false.
        return ctx.attr.squareSubjectItem!!.relateStocks.size == 1
    }
}
