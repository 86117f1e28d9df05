/*
 * Sets up a short-subject view with the item, the host's list index and the turn flag.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectViewAttr
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

/**
 * 短贴 Attr：设置转发条目、列表序号，并标记为转发。
 */
internal class ShortSubjectAttr(
    private val turnBean: SubjectItem,
    private val ctx: SubjectComposeView
) : ((ShortSubjectViewAttr) -> Unit) {
    override fun invoke(attr: ShortSubjectViewAttr) {
        attr.subjectItem(turnBean)
        // squareSubjectItem must be set on ctx.attr before this runs, because a null value throws
        // at the !! operator.
        attr.index = ctx.attr.squareSubjectItem!!.index
        attr.isTurn = true
    }
}
