/*
 * Registers both share panel callbacks: close gets a CloseShareHandler holding this event so its
 * report can use the pager, and clickShare goes to ShareClickHandler.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.widget.share.QSShareViewEvent
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

internal class ShareEventHandler(private val ctx: SubjectFuncView) : (QSShareViewEvent) -> Unit {
    override fun invoke(it: QSShareViewEvent) {
            it.close(CloseShareHandler(ctx, it))
            it.clickShare(ShareClickHandler(ctx))
        
    }
}
