/*
 * Builds an item's content row. It applies the row attributes, then adds the text column, then
 * adds the thumbnail only when ThumbCond holds, so the image follows the text.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * 条目内容区域：左侧文字与右侧可选缩略图。
 */
internal class NewsItemContentDiv(
    private val newsView: NewsItemView,
) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(NewsItemContentAttrInit(newsView))
        div.View(NewsItemInnerDiv(newsView))
        div.vif(ThumbCond(newsView), ThumbImageVif(newsView))
    }
}
