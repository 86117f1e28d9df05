/*
 * Sets up the comments view by passing it an attribute lambda that reads from the same compose
 * view.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectCommentsComposeLambda(
    private val ctx: SubjectComposeView,
) : (SubjectCommentsView) -> Unit {
    override fun invoke(it: SubjectCommentsView) {
        it.attr(SubjectCommentsAttrLambda(ctx))
    }
}
