package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TabItemAttr

/**
 * `TabItemWidthBlock`
 *
 * @description
 * 顶部 TabItem Attr：
 * 1. 根据页面宽度与 tabs 数量计算平均宽度。
 * 2. 内容沿主轴居中。
 *
 */
internal class TabItemWidthBlock(private val page: CSearchPage) : Function1<TabItemAttr, Unit> {

    override fun invoke(tabItem: TabItemAttr) {
        // Every tab gets an equal share of the page width. For example, 375 across 5 tabs gives 75
        // each.
        tabItem.width(page.pagerData.pageViewWidth / page.tabDataList.size)
        tabItem.justifyContentCenter()
    }

}
