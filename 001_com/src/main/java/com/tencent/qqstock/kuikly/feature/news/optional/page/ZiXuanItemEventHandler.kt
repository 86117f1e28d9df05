package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.qqstock.kuikly.feature.news.optional.view.ZiXuanItemViewEvent

/**
 * A click on the news content marks that item as read.
 */
internal class ZiXuanItemEventHandler(private val page: ZiXuanPageView) : (ZiXuanItemViewEvent) -> Unit {
    override fun invoke(event: ZiXuanItemViewEvent) {
        event.newsContentClick(ZiXuanNewsReadMarker(page))
    }
}
