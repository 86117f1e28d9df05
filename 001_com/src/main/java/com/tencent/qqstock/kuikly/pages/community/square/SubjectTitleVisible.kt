package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

// The original title is shown only for forwarded, short or shared subjects that carry a non-blank one.
internal class SubjectTitleVisible(private val ctx: SubjectComposeView) : () -> Boolean {
    /**
     * Every call re-reads subjectItem and throws if it is null, so the item must be set before
     * this check runs.
     */
    override fun invoke() =
        (ctx.attr.subjectItem!!.subjectType.isTurnNews || ctx.attr.subjectItem!!.subjectType.isShort || ctx.attr.subjectItem!!.subjectType.isShare)
                && !ctx.attr.subjectItem!!.origin.title.isNullOrBlank()
}
