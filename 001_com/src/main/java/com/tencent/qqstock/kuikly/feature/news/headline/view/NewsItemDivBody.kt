/*
 * Fills the info row under the title. Attributes are applied first, then a fixed sequence of
 * conditional blocks, one unconditional text and two more conditional blocks, so children appear
 * in call order.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 标题下方的信息行，各部分按条件显示。
 */
internal class NewsItemDivBody(
    private val newsView: NewsItemView,
) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(NewsItemDivBodyAttrInit(newsView))
        div.vif(NewsItemCond2(newsView), NewsItemBlock3(newsView))
        div.vif(NewsItemCond4(newsView), NewsItemBlock5(newsView))
        div.vif(NewsItemCond6(newsView), NewsItemBlock7(newsView))
        div.vif(NewsItemCond8(newsView), NewsItemVifTextImage(newsView))
        // Unlike its neighbors, this text is always added, whatever the item holds.
        div.addText { NewsItemBlock10(newsView).invoke(this) }
        div.vif(NewsItemCond11(newsView), NewsItemBlock12(newsView))
        div.vif(NewsItemCond13(newsView), NewsItemBlock14(newsView))
    }
}
