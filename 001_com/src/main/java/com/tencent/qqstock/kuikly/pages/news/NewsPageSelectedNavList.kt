/*
 * Supplies the page's live selectedNavList, the same observable list that tab clicks index into.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class NewsPageSelectedNavList(private val ctx: NewsPage) : () -> ObservableList<ColItemModel> {
    override fun invoke(): ObservableList<ColItemModel> = ctx.selectedNavList
}
