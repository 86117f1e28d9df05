/*
 * Builds one slide card for an item: attributes and event handling come from page and item, then a
 * placeholder, title text and content area are added in that order.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
* 轮播项容器视图
* 包含占位图、标题文字行、内容区域（标签 + 副标题）
*/
internal class SliderItemView(
    private val page: NormalPageView,
    private val item: NormalListItem
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(SliderItemViewAttr(page, item))
        // Below, only SliderItemPlaceholder is passed without the item, so it is the same for
        // every slide, while title and content are built from this item.
        divView.event(SliderItemViewEvent(page, item))

        /* ---- 占位图 ---- */
        divView.View(SliderItemPlaceholder)

        /* ---- 标题文字 ---- */
        divView.addText(
            SliderItemTitle(item, page)
        )

        /* ---- 内容区域 ---- */
        divView.View(
            SliderItemContent(page, item)
        )
    }
}
