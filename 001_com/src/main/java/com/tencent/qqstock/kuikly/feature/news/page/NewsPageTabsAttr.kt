/*
 * Configures the tab bar from page state: its size, its background, the initially selected tab,
 * the indicator in each item and optional scroll parameters.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.views.TabsAttr

internal class NewsPageTabsAttr(private val ctx: NewsPage) : (TabsAttr) -> Unit {
    override fun invoke(attr: TabsAttr) {
        // Evaluated as (page width − edit button width) + 20; for example, 375 − 60 + 20 = 335.
        attr.width(attr.pagerData.pageViewWidth - ctx.editBtnWidth+20)
        attr.height(ctx.tabsBarHeight)
        attr.backgroundColor(ctx.theme.contentLayer)
        attr.defaultInitIndex(ctx.currentSlideNum)
        attr.indicatorInTabItem(NewsPageIndicatorContainer(ctx))
        // Scroll parameters are applied only when the page has them.
        ctx.scrollParams?.apply {
            attr.scrollParams(this)
        }
    }
}
