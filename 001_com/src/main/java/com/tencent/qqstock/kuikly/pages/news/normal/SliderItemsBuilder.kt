/*
 * Builds the view for one slider entry by wrapping a SliderItemView; SliderPageConfig passes it to
 * initSliderItems together with page.topList, the source of those entries.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.PageListView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

/**
* 轮播页项目构建器
*/
internal class SliderItemsBuilder(private val page: NormalPageView) : (PageListView<*, *>, NormalListItem) -> Unit {
    override fun invoke(pageList: PageListView<*, *>, item: NormalListItem) {
        pageList.View(
            SliderItemView(page, item)
        )
    }
}
