/*
 * Returns the page's observable list of selected navigation items, read on each call rather than
 * captured once.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.news.model.ColItemModel

internal class NewsPageSelectedNavList(private val ctx: NewsPage) : () -> ObservableList<ColItemModel> {
    override fun invoke(): ObservableList<ColItemModel> {
        return ctx.selectedNavList
    }
}
