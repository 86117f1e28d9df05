/*
 * Copies the compose view's square subject item into the comments view's attributes.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsViewAttr
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectCommentsAttrLambda(
    private val ctx: SubjectComposeView,
) : (SubjectCommentsViewAttr) -> Unit {
    override fun invoke(it: SubjectCommentsViewAttr) {
        // The !! throws when squareSubjectItem is still null, so the item must be set before this
        // lambda runs.
        it.squareSubjectItem = ctx.attr.squareSubjectItem!!
    }
}
