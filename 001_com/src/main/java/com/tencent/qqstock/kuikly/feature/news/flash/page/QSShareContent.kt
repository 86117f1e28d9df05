/*
 * Configures the share view with the fixed first share items from ShareItemsAttr and the close and
 * click handlers from ShareEventHandler.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.qqstock.kuikly.widget.share.QSShareView

internal class QSShareContent(private val ctx: KuaiXunPageView) : (QSShareView) -> Unit {
    override fun invoke(it: QSShareView): Unit = it.run {
        attr(ShareItemsAttr)
        event(ShareEventHandler(ctx))
    }
}
