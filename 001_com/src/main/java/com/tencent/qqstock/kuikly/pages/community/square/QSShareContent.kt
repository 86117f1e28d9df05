/*
 * Configures the share panel: ShareFirstItemsAttr sets its first row of targets, and
 * ShareEventHandler routes close and click events back to the SubjectFuncView.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.widget.share.QSShareView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

internal class QSShareContent(private val ctx: SubjectFuncView) : (QSShareView) -> Unit {
    override fun invoke(it: QSShareView) {
        it.attr(ShareFirstItemsAttr)
        it.event(ShareEventHandler(ctx))
        
    }
}
