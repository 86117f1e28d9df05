/*
 * Supplies the page's observable item list each time it is invoked, so the caller reads whatever
 * list the page currently holds.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel

internal class YaoWenPageViewItemListProvider(private val page: YaoWenPageView) : Function0<ObservableList<YaoWenItemModel>> {

    override fun invoke(): ObservableList<YaoWenItemModel> {
        return page.yaoWenItemList
    }
}
