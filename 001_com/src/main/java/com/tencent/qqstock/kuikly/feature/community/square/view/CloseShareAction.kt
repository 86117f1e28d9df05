/*
 * Closes the share panel by clearing the owning view's showShare flag. It then reports the close
 * action with the share event's pager and the current square subject item.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.widget.share.QSShareViewEvent

class CloseShareAction(
    private val view: SubjectFuncView,
    private val event: QSShareViewEvent
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        view.showShare = false
        ReportUtils.reportItemAction(event.pager, "底部操作区-关闭分享弹层", view.attr.squareSubjectItem)
    }
}
