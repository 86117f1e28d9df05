package com.tencent.qqstock.kuikly.feature.news.optional.page

/**
 * Marks the news item named by the given string as read on the page.
 */
internal class ZiXuanNewsReadMarker(private val page: ZiXuanPageView) : (String) -> Unit {
    override fun invoke(it: String) {
        page.markNewsHasRead(it)
    }
}
