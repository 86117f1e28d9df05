/*
 * Builds the hot post tab strip. It applies shared attributes, then uses vfor to create one
 * TabItem for each item from hotPostTabsItemsProvider. Each tab gets its attr and event blocks
 * from ctx, and the tabItem is passed so the handler knows which tab was tapped. The label is an
 * image that changes with the tab's selected state.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.views.TabItem
import com.tencent.kuikly.core.views.TabsView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.shared.widget.image

internal class HotPostTabsBuilder(private val ctx: HotPostComposeView) : (TabsView.() -> Unit) {

    override fun invoke(tabs: TabsView) {

        tabs.attr(hotPostTabsAttrBlock(ctx))
        tabs.vfor(hotPostTabsItemsProvider(ctx)) { tabItem ->
            this.TabItem { state ->
                attr(hotPostTabItemAttrBlock(ctx))
                event(hotPostTabItemEventBlock(ctx, tabItem))
                image {
                    attr {
                        // The image source comes from ctx.getTabText, keyed by tab index and
                        // selection, so the image swaps when selection changes.
                        src(ctx.getTabText(tabItem.index, state.selected))
                        size(ctx.scaleLimitedGear3(31f), ctx.scaleLimitedGear3(15f))
                        this.alignSelfCenter()
                        this.alignSelf(FlexAlign.CENTER)
                    }
                }
            }
        }
    }
}
