/*
 * Configures the hot-post tab strip. It is 25 scaled high and opens on the view's current index.
 * Under the selected item it draws a 3-high bar in the theme's primary colour, inset 15 from each
 * side. The view's scrollParams are passed on only when they are set.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TabsAttr
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.community.square.view.HotPostComposeView

class HotPostTabsAttr(private val view: HotPostComposeView): ((TabsAttr) -> Unit) {
    override fun invoke(tabsAttr: TabsAttr) {
        tabsAttr.apply {
            height(view.scaleLimitedGear3(25f))
            // Reads _currentIndex when the block runs, so the tabs start on the page already
            // selected.
            defaultInitIndex(view._currentIndex)
            indicatorInTabItem {
                View {
                    attr {
                        // Pinned to the bottom with left and right insets, so the bar's width
                        // follows the tab item's width.
                        absolutePosition(left = view.scaleLimitedGear3(15f), bottom = 0f, right = view.scaleLimitedGear3(15f))
                        height(view.scaleLimitedGear3(3f))
                        borderRadius(3f)
                        backgroundColor(view.theme.primary)
                    }
                }
            }
            // Skipped while scrollParams is null, so the tabs then keep their default scroll
            // settings.
            view.scrollParams?.let { scrollParams(it) }
        }
    }
}
