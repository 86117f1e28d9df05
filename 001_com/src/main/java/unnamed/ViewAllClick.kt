/*
 * Click handler for the view-all link: passes the pager and the current subject item to
 * SubjectJumpUtils.jumpToSquareSubject, then reports the action under a fixed label.
 */
package unnamed

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.views.TextEvent
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class ViewAllClick(private val ctx: SubjectCommentsView, private val event: TextEvent) :
    ((ClickParams) -> Unit) {

    override fun invoke(p1: ClickParams) {
        // Both calls assert that squareSubjectItem is non-null; a null item throws here, before
        // any report is sent.
        SubjectJumpUtils.jumpToSquareSubject(ctx.pager, ctx.attr.squareSubjectItem!!)
        ReportUtils.reportItemAction(
            event.pager,
            "评论小尾巴-查看全部评论",
            ctx.attr.squareSubjectItem!!
        )
    }
}
