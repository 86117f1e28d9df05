/*
 * Applies SingleStockHqAttr to a SquareRelatedHqView so the view shows the only related stock;
 * each call builds a new attr that reads the context at that moment.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareRelatedHqView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SingleStockHqView(private val ctx: SubjectComposeView) : (SquareRelatedHqView) -> Unit {
    override fun invoke(view: SquareRelatedHqView) {
        view.run {
            attr(SingleStockHqAttr(ctx))
        }
    }
}
