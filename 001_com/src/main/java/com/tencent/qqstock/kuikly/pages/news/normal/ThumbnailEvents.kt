package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.DivEvent
import unnamed.NormalListItem

/**
 * Binds the banner click handler to a thumbnail box for one item.
 */
internal class ThumbnailEvents(
    private val ctx: NormalPageView,
    private val item: NormalListItem,
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(BannerClick(ctx, item))
    }
}
