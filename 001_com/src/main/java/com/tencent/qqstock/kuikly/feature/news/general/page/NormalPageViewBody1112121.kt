/*
 * Handles a row click by opening the news detail with source "feeds", then marking the item read.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem

internal class NormalPageViewBody1112121(
    private val page: NormalPageView
) : Function1<NormalListItem, Unit> {
    override operator fun invoke(newsItem: NormalListItem) {
        page.showNewsDetail(newsItem, "feeds")
        // Items without an id still open but are not marked read here.
        newsItem.id?.let { page.markNewsHasRead(it) }
    }
}
