/*
 * Registers a click handler that passes the context's pager, the held item and the square item's
 * index to SubjectJumpUtils.jumpToSubject.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils

// Opens the given forwarded subject when its title area is clicked.
internal class SubjectTitleClickBlock(private val ctx: SubjectComposeView, private val turnBean: SubjectItem) : (DivEvent) -> Unit {
    override fun invoke(it: DivEvent) {
        it.click {
            // squareSubjectItem is force-unwrapped only when the click fires, so it must already
            // be set on the context attr by then or this throws.
            SubjectJumpUtils.jumpToSubject(ctx.pager, turnBean, ctx.attr.squareSubjectItem!!.index)
        }
    }
}
