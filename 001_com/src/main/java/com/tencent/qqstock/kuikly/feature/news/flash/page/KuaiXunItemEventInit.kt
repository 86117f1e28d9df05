/*
 * Registers a share-click handler on a news item; the handler records that item on the page view
 * and then starts the share.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.qqstock.kuikly.feature.news.flash.model.KuaiXunItemModel
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemViewEvent

internal class KuaiXunItemEventInit(
    private val ctx: KuaiXunPageView,
    private val item: KuaiXunItemModel): ViewBuilder<KuaiXunItemViewEvent> {
    override fun build(event: KuaiXunItemViewEvent) {
        // A new ShareClickHandler is bound to this item, so each item shares only itself.
        event.clickShare(ShareClickHandler(ctx, item))
    }
}
