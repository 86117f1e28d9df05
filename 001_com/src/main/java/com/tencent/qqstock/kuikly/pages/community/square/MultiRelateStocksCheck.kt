/*
 * Predicate that is true when the subject item has two or more related stocks; a null item throws.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class MultiRelateStocksCheck(private val ctx: SubjectComposeView) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.attr.squareSubjectItem!!.relateStocks.size >= 2
    }
}
