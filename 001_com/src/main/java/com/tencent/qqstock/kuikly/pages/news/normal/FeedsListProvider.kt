/*
 * Supplies the feed items for the lazy list in TabListContent by returning page.feedsList itself
 * on every call, so the list reads the page's live collection.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

/**
* 频道列表数据提供
*/
internal class FeedsListProvider(private val page: NormalPageView) : () -> ObservableList<NormalListItem> {
    override fun invoke(): ObservableList<NormalListItem> {
        return page.feedsList
    }
}
