/*
 * Predicate that is true only when the subject item has exactly one related stock, so zero or two
 * fail.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SingleRelateStockCheck(private val ctx: SubjectComposeView) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.attr.squareSubjectItem!!.relateStocks.size == 1
    }
}
