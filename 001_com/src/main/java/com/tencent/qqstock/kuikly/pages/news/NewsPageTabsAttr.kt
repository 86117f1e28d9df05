/*
 * Sizes and styles the tab bar and sets its starting tab and indicator from the page; scroll
 * parameters are applied only when the page has them.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.views.TabsAttr

internal class NewsPageTabsAttr(private val ctx: NewsPage) : (TabsAttr) -> Unit {
    override fun invoke(attr: TabsAttr) {
        // Width leaves room for the edit button, plus 20: on a 375-wide page with an 80-wide
        // button the bar is 315.
        attr.width(attr.pagerData.pageViewWidth - ctx.editBtnWidth + 20)
        attr.height(ctx.tabsBarHeight)  //tab条目高度
        attr.backgroundColor(ctx.theme.contentLayer)//背景色
        attr.defaultInitIndex(ctx.currentSlideNum)  //设置Tabs的页签下，默认初始页签index
        attr.indicatorInTabItem(NewsPageIndicatorInTabItem(ctx))  //底部小横条
        ctx.scrollParams?.let { attr.scrollParams(it) }
    }
}
