package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.news.optional.model.ZiXuanItemModel

/**
 * Supplies the page's observable list as the data source of the lazy loop.
 */
internal class ZiXuanItemsProvider(private val page: ZiXuanPageView) : () -> ObservableList<ZiXuanItemModel> {
    override fun invoke(): ObservableList<ZiXuanItemModel> = page.ziXuanItemArray
}
