/*
 * Builds the hot-post tab bar. It applies HotPostTabsAttr and renders one TabItem per element of
 * ctx.getTabItems. Each item gets a click handler bound to its own data and shows its title as an
 * image chosen by index and selected state. All attributes and handlers take the shared
 * HotPostComposeView, so they read and change the same state.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.views.TabItem
import com.tencent.kuikly.core.views.TabsView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.widget.basic.addImage

class HotPostTabsBuilder(private val ctx: HotPostComposeView) : (TabsView) -> Unit {
    override fun invoke(it: TabsView) {
        it.attr(HotPostTabsAttr(ctx))
        // vfor re-reads ctx.getTabItems through the lambda and renders one TabItem for each
        // element.
        it.vfor({ ctx.getTabItems }) { data ->
            TabItem { state ->
                attr(HotPostTabItemAttr(ctx))
                // The handler gets this item's data, so a tap can tell which tab was hit.
                event(HotPostTabItemEvent(ctx, data))
                addImage {
                    attr {
                        // Each tab title is drawn as an image that depends on the selection state
                        src(ctx.getTabText(data.index, state.selected))
                        size(ctx.scaleLimitedGear3(31f), ctx.scaleLimitedGear3(15f))
                        alignSelfCenter()
                        alignSelf(FlexAlign.CENTER)
                    }
                }
            }
        }
    }
}
