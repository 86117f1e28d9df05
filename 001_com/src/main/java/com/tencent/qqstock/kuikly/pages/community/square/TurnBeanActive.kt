/*
 * True when the view's current subject item has a forwarded turnBean that is not flagged removed.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

// 转发的帖子存在且未被删除
internal class TurnBeanActive(private val view: SubjectComposeView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // The subject item itself must be non-null, or the !! throws.
        return view.attr.subjectItem!!.turnBean != null && !view.attr.subjectItem!!.turnBean!!.removed
    }
}
