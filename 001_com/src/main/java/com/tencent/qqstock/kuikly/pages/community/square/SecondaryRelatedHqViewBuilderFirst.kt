/*
 * Builder for a SquareRelatedHqView that hands its attribute setup to SecondaryRelatedHqAttrFirst,
 * binding the view to the subject's first related stock.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareRelatedHqView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SecondaryRelatedHqViewBuilderFirst(private val ctx: SubjectComposeView) :
    (SquareRelatedHqView) -> Unit {
    override fun invoke(hqView: SquareRelatedHqView) {
        hqView.attr(SecondaryRelatedHqAttrFirst(ctx))
    }
}
