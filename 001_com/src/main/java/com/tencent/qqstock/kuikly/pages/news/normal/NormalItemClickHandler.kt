/*
 * Handles a tap on a news row: opens its detail with the source tag "feeds", then marks it read by
 * id; items with a null id open but stay unmarked.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class NormalItemClickHandler(val ctx: NormalPageView): ((NormalListItem) -> Unit) {
    override fun invoke(newsItem: NormalListItem) {
        ctx.showNewsDetail(newsItem, "feeds")
        newsItem.id?.let { ctx.markNewsHasRead(it) }
    }
}
