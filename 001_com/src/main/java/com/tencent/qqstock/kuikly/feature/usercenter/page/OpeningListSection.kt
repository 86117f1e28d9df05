/*
 * Lays out the opening section: EmptyDivAttr attributes, then a title div, then one card per entry
 * of page.openingList.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * “开户中（n）”区域的内容器：包含标题 div 与循环渲染的开户中卡片列表。
 */
internal class OpeningListSection(private val page: BrokerAccountPage) : Function1<DivView, Unit> {
    override fun invoke(div: DivView) {
        div.attr(EmptyDivAttr)
        div.View(OpeningTitleDiv(page))
        // OpeningListProvider yields the list and OpeningItemBuilder turns each element into a
        // card.
        div.vforIndex(OpeningListProvider(page), OpeningItemBuilder(page))
    }
}
