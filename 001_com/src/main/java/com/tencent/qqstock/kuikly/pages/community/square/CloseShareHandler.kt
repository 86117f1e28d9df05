/*
 * Handles the share panel's close event: it sets showShare to false on the SubjectFuncView, then
 * reports the close action with the event's pager and the current square subject item.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.widget.share.QSShareViewEvent
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

internal class CloseShareHandler(
    private val ctx: SubjectFuncView,
    private val event: QSShareViewEvent,
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
                ctx.showShare = false
                ReportUtils.report(event.pager, "底部操作区-关闭分享弹层", ctx.attr.squareSubjectItem)
    }
}
