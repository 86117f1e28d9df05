/*
 * Fills one slide's content area in a fixed order: headline text, then an optional tag, then
 * subtitle text, each built from the same page and item.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
* 轮播项内容区域（头条文字 + 标签 + 子标题）
*/
internal class SliderItemContent(
    private val page: NormalPageView,
    private val item: NormalListItem
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        // The tag view is added only when SliderItemTagCondition(item) holds, so an item without a
        // tag goes straight from headline to subtitle.
        divView.attr(SliderItemContentAttr(page))

        /* ---- 头条标题 ---- */
        divView.addText(
            SliderItemHeadline(page, item)
        )

        /* ---- 轮播项标签 ---- */
        divView.vif(
            SliderItemTagCondition(item),
            SliderItemTagView(page, item)
        )

        /* ---- 子标题 ---- */
        divView.addText(
            SliderItemSubtitle(page, item)
        )
    }
}
