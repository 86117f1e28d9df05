/*
 * Builds the plain Tabs bar for the if branch: one TabItem per selected nav, each a centered label
 * whose color and weight follow its selected state. Tapping an item scrolls the page list with
 * animation. Unlike the QSNewsTabs branch, the height here is the raw tabsBarHeight with no screen
 * scaling.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.TabItem
import com.tencent.kuikly.core.views.Tabs
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class NewsPageTabsVif(
    private val ctx: NewsPage,
) : (ConditionView) -> Unit {

    override fun invoke(it: ConditionView) {
        with(it) {
            Tabs {
                attr {
                    height(ctx.tabsBarHeight)
                    // The bar opens on NewsPage's currentSlideNum.
                    defaultInitIndex(ctx.currentSlideNum)
                }
                event {
                }
                // Each item captures its own index, which its click handler uses.
                vforIndex({ ctx.selectedNavList }) { tabItem, index, _ ->
                    TabItem { state ->
                        attr {
                            allCenter()
                        }
                        event {
                            click {
                                // Only scrolls the page list; this handler sets no NewsPage slide
                                // state.
                                ctx.pageListRef?.view?.scrollToPageIndex(index, true)
                            }
                        }
                        addText {
                            attr {
                                text(tabItem.name)
                                fontSize(16f)
                                textAlignCenter()
                                // Every label gets the width from getPagerItemWidth for the
                                // current page data.
                                width(ctx.getPagerItemWidth(ctx.pageData))
                                // 选中的tab加粗并使用深色
                                if (state.selected) {
                                    color(ctx.theme.heavyGray)
                                    fontWeight600()
                                } else {
                                    color(ctx.theme.midGray)
                                    fontWeight400()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
