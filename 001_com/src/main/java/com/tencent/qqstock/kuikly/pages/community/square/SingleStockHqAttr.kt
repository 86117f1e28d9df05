/*
 * Sets a related-quote view's attributes to the subject item and its first related stock, with
 * flex 1.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareRelatedHqViewAttr
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SingleStockHqAttr(private val ctx: SubjectComposeView) : (SquareRelatedHqViewAttr) -> Unit {
    override fun invoke(attr: SquareRelatedHqViewAttr) {
        attr.run {
            squareSubjectItem = ctx.attr.squareSubjectItem!!
            // Throws if squareSubjectItem is null or relateStocks is empty; the settings match
            // MultiStockFirstHqAttr.
            stock = ctx.attr.squareSubjectItem!!.relateStocks[0]
            flex(1f)
        }
    }
}
