/*
 * Registers the share panel's two callbacks. Close hides the panel and reports the action, and
 * clickShare passes the chosen ShareType on to onShare.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.widget.share.QSShareViewEvent

class ShareEventHandler(private val view: SubjectFuncView) : Function1<QSShareViewEvent, Unit> {

    override fun invoke(event: QSShareViewEvent) {
        // The event itself is handed to the close action, because the report reads event.pager.
        event.close(CloseShareAction(view, event))

        event.clickShare(ShareClickAction(view))
    }
}
