package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils

// Opens the forwarded subject of the current item when the card is clicked.
internal class SubjectClickBlock(private val ctx: SubjectComposeView) : (DivEvent) -> Unit {
    override fun invoke(it: DivEvent) {
        it.click {
            // The click handler reads attr at click time, so subjectItem, its turnBean and
            // squareSubjectItem must be non-null by then.
            SubjectJumpUtils.jumpToSubject(ctx.pager, ctx.attr.subjectItem!!.turnBean!!, ctx.attr.squareSubjectItem!!.index)
        }
    }
}
