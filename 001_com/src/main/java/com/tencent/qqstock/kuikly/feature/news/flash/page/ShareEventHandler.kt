/*
 * Wires the share view's events: closing clears showShare through CloseShareAction, and picking a
 * target calls the page's onShare through ClickShareAction.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.qqstock.kuikly.widget.share.QSShareViewEvent

internal class ShareEventHandler(private val ctx: KuaiXunPageView) : (QSShareViewEvent) -> Unit {
    override fun invoke(it: QSShareViewEvent): Unit = it.run {
        close(CloseShareAction(ctx))
        clickShare(ClickShareAction(ctx))
    }
}
