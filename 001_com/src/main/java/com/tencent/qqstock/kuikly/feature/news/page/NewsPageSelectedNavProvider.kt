/*
 * Returns NewsPage's selectedNavList each time it is invoked, so callers see whatever list the
 * page holds at that moment.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.news.model.ColItemModel

internal class NewsPageSelectedNavProvider(
    private val page: NewsPage
) : () -> ObservableList<ColItemModel> {
    override fun invoke(): ObservableList<ColItemModel> {
        return page.selectedNavList
    }
}
