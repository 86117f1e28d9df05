/*
 * Lays out the body column: it applies its attributes, adds the subject header, and then shows
 * either the comments block or ElseBranch, depending on CommentsCondition.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderCompose

class BodyColumn(private val view: SubjectComposeView) : (DivView) -> Unit {
    override fun invoke(body: DivView) {
        body.attr(BodyColumnAttr(view))
        SubjectHeaderCompose(body, BodyHeaderBlock(view))
        body.vif(CommentsCondition(view), CommentsBlock(view))
        // velse pairs with the vif just before it, so keep these two calls in this order.
        body.velse(ElseBranch(view))
    }
}
