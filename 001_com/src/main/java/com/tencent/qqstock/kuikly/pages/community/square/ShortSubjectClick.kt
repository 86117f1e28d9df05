/*
 * Handles a tap on a short subject by sending the item and its list index to
 * SubjectJumpUtils.jumpToSubject, using the host view's pager.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

/**
 * 短贴点击事件：通过 SubjectJumpUtils 跳转到该条目。
 */
class ShortSubjectClick(
    private val ctx: SubjectComposeView,
    private val turnBean: SubjectItem
) : ((ClickParams) -> Unit) {
    override fun invoke(params: ClickParams) {
        // Requires the pager to be an IPager and squareSubjectItem to be set. The index is read at
        // tap time, not when the view was built.
        SubjectJumpUtils.jumpToSubject(ctx.pager as IPager, turnBean, ctx.attr.squareSubjectItem!!.index)
    }
}
