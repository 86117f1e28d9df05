/*
 * Registers a click handler on the thumbnail div; each time it runs it builds a new BannerClick
 * from the same page and item, so a click opens that item's detail.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class ThumbnailEvents(
    private val ctx: NormalPageView,
    private val item: NormalListItem,
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(BannerClick(ctx, item))
    }
}
