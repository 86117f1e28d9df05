/*
 * Builds the left text column in order: the title text, then the info row from NewsItemDivBody,
 * then the related-quotes view only when NewsItemHasStockCond holds.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 左侧文字区域：标题、信息行以及可选的相关行情。
 */
internal class NewsItemInnerDiv(
    private val newsView: NewsItemView,
) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        // NewsItemInnerAttrInit is referenced without construction, so one instance serves every
        // item.
        div.attr(NewsItemInnerAttrInit)
        div.addText { NewsItemInnerText(newsView).invoke(this) }
        div.View(NewsItemDivBody(newsView))
        div.vif(NewsItemHasStockCond(newsView), RelatedHqVif(newsView))
    }
}
