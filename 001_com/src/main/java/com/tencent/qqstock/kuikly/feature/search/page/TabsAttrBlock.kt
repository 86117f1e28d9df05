/*
 * Sets up the top tab bar as a stretched row with a scaled 40f height and the theme's contentLayer
 * background. Each tab item gets an absolutely placed indicator bar in the primary colour, and the
 * page's scroll parameters are bound only when present.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TabsAttr
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

/**
 * `TabsAttrBlock`
 *
 * @description
 * 顶部 Tabs Attr：
 * 1. Row + 背景色 + 高度约束。
 * 2. 指示条绝对定位 + 宽度与间距计算。
 * 3. 绑定滚动参数。
 *
 */
internal class TabsAttrBlock(private val page: CSearchPage) : Function1<TabsAttr, Unit> {

    override fun invoke(tabs: TabsAttr) {
        // 尺寸换算依赖页面上下文
        with(page) {
            tabs.height(scaleLimitedGear1(40f))
            tabs.alignSelfStretch()
            tabs.flexDirectionRow()
            tabs.backgroundColor(page.theme.contentLayer)
            tabs.indicatorInTabItem {
                View {
                    attr {
                        // Left and right insets are equal, taken from one seventh of the page
                        // width minus 12, halved. For a width of 350: 350/7 = 50, 50 - 12 = 38,
                        // 38/2 = 19 before scaleForDensity on each side.
                        absolutePosition(
                            left = scaleForDensity(((page.pageData.pageViewWidth / 7) - 12) / 2),
                            bottom = scaleForDensity(2f),
                            right = scaleForDensity(((page.pageData.pageViewWidth / 7) - 12) / 2),
                        )
                        height(scaleForDensity(3f))
                        borderRadius(scaleForDensity(1.5f))
                        backgroundColor(page.theme.primary)
                    }
                }
            }
            // When scrollParams is null, tabs.scrollParams is not called at all.
            page.scrollParams?.let {
                tabs.scrollParams(it)
            }
        }
    }

}
