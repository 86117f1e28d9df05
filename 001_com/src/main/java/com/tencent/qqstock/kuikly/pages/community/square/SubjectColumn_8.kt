/*
 * Condition for SubjectColumn_9. It is true only when the subject item is not a turn and its
 * origin has a non-null, non-empty image_list.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectColumn_8(
    private val ctx: SubjectComposeView,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Throws if state.subjectItem is null.
        val subjectItem = ctx.state.subjectItem!!
        return !subjectItem.subjectType.isTurn && null != ctx.state.subjectItem!!.origin.image_list && !ctx.state.subjectItem!!.origin.image_list!!.isEmpty()
    }
}
